/*
 * Exposes the pda library's line switching and level reading as static calls. The library is
 * loaded once, when the class is initialized.
 */
package com.ralvoro.port.x3a.lib;

/**
 * Native power lines of the modules and the backup battery level.
 */
public class Power {
	static {
		// Loads the native library behind enable and getPower. It runs before any native method
		// of this class can be called.
		System.loadLibrary("pda");
	}

	// JNI
	public native static int enable(int id, boolean on);

	public native static int getPower(int index);
}
