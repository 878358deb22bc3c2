/*
 * G7 LED manager; it adds nothing to the empty LEDManager base.
 */
package com.lorlanex.devices;

import com.evnetra.LEDManager;

public class G7LedManager extends LEDManager {
}
