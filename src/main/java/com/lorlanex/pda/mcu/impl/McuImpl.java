/*
 * Concrete MCU with no members; it only makes the abstract base instantiable.
 */
package com.lorlanex.pda.mcu.impl;

import com.lanletix.mcu.MCU;

public class McuImpl extends MCU {
}
