/*
 * Runs /dev/ttyMT2 through the Serial class. open takes only the baud rate from the settings and
 * always uses even parity, 8 data bits and 1 stop bit. write sends and flushes, and read returns
 * only bytes already waiting, passed through a 10240-byte scratch buffer.
 */
package com.ralvoro.port.devices;

import android.util.Log;

import com.ralvoro.port.x3a.lib.Serial;
import com.evnetra.Link;

import java.io.File;
import java.io.IOException;

public class RS485Link extends Link {

	private final File port = new File("/dev/ttyMT2");
	private Serial serial = null;
	/**
	 * read fills this scratch buffer from offset 0 and then copies it into the caller's array.
	 */
	private byte[] buffer = new byte[10240];
	byte[] pending = null;

	@Override
	public boolean open(String settings) {
		String[] strs = settings.split(":");

		int baudRate = Integer.parseInt(strs[0]);

		try {
			try {
				serial = new Serial(port);

				serial.setOption(baudRate, Serial.PARITY_EVEN, 8, 1);
			} catch (Exception e) {
				Log.d("Debug", "RS485Link open exception： " + e.getMessage());
				// A failed setOption closes the port that was just opened. close ignores its own
				// errors, including when serial is still null.
				close();
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public void close() {
		try {
			serial.close();
		} catch (Exception e) {

		}
	}

	@Override
	public int write(byte[] buffer, int off, int len) {
		if (null == buffer) {
			return -1;
		}

		if (off + len > buffer.length) {
			return -2;
		}

		try {
			serial.getOutputStream().write(buffer, off, len);
			serial.getOutputStream().flush();
		} catch (Exception e) {
			Log.d("pdasdk.jar", "write Exception: " + e.getMessage());
			return 0;
		}
		// Success reports the full len, since OutputStream.write either sends every byte or
		// throws.
		return len;
	}

	@Override
	public int read(byte[] buffer, int off, int len) {
		if (buffer == null) {
			return -1;
		}

		if (off + len > buffer.length) {
			return -2;
		}
		try {
			int readOff = 0;
			// Reads only what is available now, capped at len and at the 10240-byte scratch
			// buffer. With 300 bytes waiting and len 100, 100 are read and the other 200 stay for
			// the next call.
			int readLen = Math.min(serial.getInputStream().available(), len);

			if (readLen > this.buffer.length - readOff) {
				readLen = this.buffer.length - readOff;
			}
			int readBytes = serial.getInputStream().read(this.buffer, readOff,
					readLen);

			// With nothing available readLen is 0, so read returns 0 at once instead of waiting.
			len = len > readBytes ? readBytes : len;

			System.arraycopy(this.buffer, 0, buffer, off, len);
		} catch (IOException e) {
			Log.d("pdasdk.jar", "IOException: " + e.toString());
			e.printStackTrace();
			return 0;
		}
		return len;
	}

	@Override
	public void clear_input() {
		serial.flushInput();
	}

	@Override
	public void clear_output() {

	}

	@Override
	public byte[] xfer(byte[] inData, int off, int len) {

		return null;
	}

}
