/*
 * K3G3 LED manager that inherits LEDManager's behaviour without changes.
 */
package com.ralvoro.port.sac;

import com.evnetra.LEDManager;

public class K3G3LedManager extends LEDManager {
}
