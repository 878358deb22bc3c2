/*
 * Opens a serial device file through the native pda library and exposes it as Java input and
 * output streams over one file descriptor. The constructor checks file permissions and calls the
 * native open, then line settings go through the native setters. close is native as well.
 */
package com.ralvoro.port.x3a.lib;

import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

public class Serial {
	static {
		System.loadLibrary("pda");
	}

	/**
	 * These match the 0, 1 and 2 parity values the Link classes derive from their config strings.
	 */
	public static final int PARITY_NONE = 0;
	public static final int PARITY_ODD = 1;
	public static final int PARITY_EVEN = 2;

	private static final String TAG = "serial";
	private FileInputStream fileInputStream;
	private FileOutputStream fileOutputStream;
	private FileDescriptor fd;

	@SneakyThrows
	public Serial(File device) throws IOException {

		// A file that cannot be both read and written fails with SecurityException before any
		// native call.
		if (device.canRead() && device.canWrite()) {
			fd = open(device.getAbsolutePath());
		} else {
			throw new SecurityException();
		}
		// A null descriptor becomes an IOException.
		if (fd == null) {
			Log.e(TAG, "native open returns null");
			throw new IOException();
		}
		// Both streams wrap the same descriptor, so reads and writes go to the same open device.
		fileInputStream = new FileInputStream(fd);
		fileOutputStream = new FileOutputStream(fd);

	}

	public InputStream getInputStream() {
		return fileInputStream;
	}

	public OutputStream getOutputStream() {
		return fileOutputStream;
	}

	// JNI
	private native static FileDescriptor open(String path);

	public native void close();

	public native void setSpeed(int speed);

	public native void setParity(int parity);

	public native void setDataBits(int bits);

	public native void setStopBits(int bits);

	/**
	 * Applies the settings in this order, one native call each.
	 */
	public void setOption(int speed, int parity, int dataBits, int stopBits) {
		setSpeed(speed);
		setParity(parity);
		setDataBits(dataBits);
		setStopBits(stopBits);
	}

	public void flushInput() {
		try {
			// Discards pending input by reading as many bytes as available reports at that moment;
			// bytes arriving later stay queued, and an IOException is only printed.
			fileInputStream.read(new byte[fileInputStream.available()]);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
