/*
 * Fallback LED manager with no members beyond the empty LEDManager base.
 */
package com.lorlanex.managers;

import com.evnetra.LEDManager;

public class DefaultLedManager extends LEDManager {
}
