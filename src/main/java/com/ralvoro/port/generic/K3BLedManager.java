/*
 * K3B LED manager that inherits LEDManager's behaviour without changes.
 */
package com.ralvoro.port.generic;

import com.evnetra.LEDManager;

public class K3BLedManager extends LEDManager {
}
