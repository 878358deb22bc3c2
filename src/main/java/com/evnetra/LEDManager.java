/*
 * Empty abstract base that LED managers extend; it declares no operations.
 */
package com.evnetra;

public abstract class LEDManager {
}
