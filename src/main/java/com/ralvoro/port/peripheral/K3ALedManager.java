/*
 * K3A LED manager that inherits LEDManager's behaviour without changes.
 */
package com.ralvoro.port.peripheral;

import com.evnetra.LEDManager;

public class K3ALedManager extends LEDManager {
}
