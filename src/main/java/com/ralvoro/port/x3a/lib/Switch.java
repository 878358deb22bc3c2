package com.ralvoro.port.x3a.lib;

/**
 * Native switches of the modules; id 105 reads the raw code of the key held down.
 */
public class Switch {
	static {
		// Loads the native library behind connect. It runs before any native method of this class
		// can be called.
		System.loadLibrary("pda");
	}

	// JNI
	public native static int connect(int id, boolean on);
}
