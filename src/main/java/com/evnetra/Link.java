/*
 * Abstract byte link. Subclasses supply the ranged read and write, and the whole-array overloads
 * here forward to them with offset 0 and the full length, turning a null array into 0.
 */
package com.evnetra;

/**
 * A byte link to one module. Subclasses open it with a "baud:parity:data:stop" setting.
 */
public abstract class Link {

	public abstract boolean open(String settings);

	public abstract void close();

	public abstract int write(byte[] buffer, int off, int len);

	/**
	 * A null array writes nothing and returns 0.
	 */
	public int write(byte[] buffer) {
		if( null == buffer ) {
			return 0;
		}

		return write(buffer, 0, buffer.length);
	}

	public abstract int read(byte[] buffer, int off, int len);

	/**
	 * A null buffer returns 0; otherwise fills from index 0.
	 */
	public int read(byte[] buffer) {
		if( null == buffer ) {
			return 0;
		}

		return read(buffer, 0, buffer.length);
	}

	public abstract void clear_input();

	public abstract void clear_output();

	public abstract byte[] xfer(byte[] inData, int off, int len);
}
