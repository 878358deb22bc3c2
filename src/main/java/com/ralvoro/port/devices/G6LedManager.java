/*
 * G6 LED manager that inherits LEDManager's behaviour without changes.
 */
package com.ralvoro.port.devices;

import com.evnetra.LEDManager;

public class G6LedManager extends LEDManager {
}
