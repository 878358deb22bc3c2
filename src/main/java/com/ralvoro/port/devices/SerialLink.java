/*
 * Opens /dev/ttyMT1 using every field of the settings string and tells DeviceHub when the port
 * opens and closes. serial is null while the port is closed. write, read, clear_input and close
 * check it first, so calls before open or after close return 0 or do nothing.
 */
package com.ralvoro.port.devices;

import com.ralvoro.port.x3a.lib.Serial;
import com.evnetra.Link;

import java.io.File;
import java.io.IOException;

public class SerialLink extends Link {
	private static final File ttyPath = new File("/dev/ttyMT1");
	private Serial serial = null;

	@Override
	public boolean open(String settings) {
		String[] strs = settings.split(":");
		
		int baudRate = Integer.parseInt(strs[0]);
		int dataBits = Integer.parseInt(strs[2]);
		
		int stopBits = Integer.parseInt(strs[3]);
		// A stop-bit value of 0 is raised to 1 and other values pass through. Parity stays none
		// unless the field is E/EVEN or O/ODD.
		if(0 == stopBits) {
			stopBits = 1;
		}
		
		int parity = Serial.PARITY_NONE;
		if(strs[1].equalsIgnoreCase("E") 
				|| strs[1].equalsIgnoreCase("EVEN")) {
			parity = Serial.PARITY_EVEN;
		}
		else if(strs[1].equalsIgnoreCase("O")
				|| strs[1].equalsIgnoreCase("ODD")) {
			parity = Serial.PARITY_ODD;
		}
		
		try {
			serial = new Serial(ttyPath);
			if(null == serial) {
				return false;
			}
			// onMcuOpened runs before setOption. If setOption then throws IOException, close still
			// reaches onMcuClosed and the two calls stay paired.
			DeviceHub.getInstance().onMcuOpened();
			serial.setOption(baudRate, parity, dataBits, stopBits);
		} catch (SecurityException e) {
			return false;
		} catch (IOException e) {
			close();
			return false;
		}
		return true;
	}

	@Override
	public void close() {
		if(null == serial) {
			return;
		}
		serial.close();
		// Clearing the field turns a second close into a no-op, so onMcuClosed runs only once.
		serial = null;
		DeviceHub.getInstance().onMcuClosed();
	}

	@Override
	public int write(byte[] buffer, int off, int len) {
		if(null == serial) {
			return 0;
		}
		try {
			serial.getOutputStream().write(buffer, off, len);
			serial.getOutputStream().flush();
		} catch (IOException e) {
			return 0;
		}
		
		return len;
	}

	@Override
	public int read(byte[] buffer, int off, int len) {
		if(null == serial) {
			return 0;
		}
		try {
			// Passes the stream's count straight through, without the available() check the other
			// serial links use.
			return serial.getInputStream().read(buffer, off, len);
		} catch (IOException e) {
			return 0;
		}
	}

	@Override
	public void clear_input() {
		if(null == serial) {
			return;
		}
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
