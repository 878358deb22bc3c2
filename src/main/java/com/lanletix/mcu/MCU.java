/*
 * Empty abstract base for the MCU module; implementations add their own members.
 */
package com.lanletix.mcu;

public abstract class MCU {
}
