/*
 * Callback pair that is called on key press and on key release.
 */
package com.evnetra;

/**
 * Handed in by the app through KeyManager.setKeyHandler; receives the KeyManager key codes.
 */
public interface KerHandler {

	boolean keyDownHandle(int key);

	boolean keyUpHandle(int key);
}
