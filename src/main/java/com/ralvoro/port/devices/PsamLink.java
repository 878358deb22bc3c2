/*
 * Talks to the PSAM through DeviceHub. open calls openPsam(9600) and keeps the bytes it returns,
 * read hands those bytes back, and xfer sends a command and returns the reply. write sends nothing
 * and returns 0.
 */
package com.ralvoro.port.devices;

import com.evnetra.Link;

public class PsamLink extends Link {
	byte[] response = null;

	@Override
	public boolean open(String settings) {
		try {
			// A null reply or an exception leaves response null, so open fails and read returns 0.
			response = DeviceHub.getInstance().openPsam(9600);
		}
		catch(Exception e) {
			response = null;
		}
		
		if(response != null) {
			return true;
		}
		
		return false;
	}

	@Override
	public void close() {
		try {
			DeviceHub.getInstance().closePsam();
		}
		catch(Exception e) {
		}

	}

	@Override
	public int write(byte[] buffer, int off, int len) {
		return 0;
	}

	@Override
	public int read(byte[] buffer, int off, int len) {
		if(null == buffer) {
			return -1;
		}
		
		if(off + len > buffer.length) {
			return -2;
		}
		
		// Read always copies from the start of the stored response without consuming it, so each
		// call returns the same bytes, cut to len.
		if(null == response) {
			return 0;
		}
		
		if(len > response.length) {
			len = response.length;
		}
		
		System.arraycopy(response, 0, buffer, off, len);
		
		return len;
	}

	@Override
	public void clear_input() {
	}

	@Override
	public void clear_output() {
	}

	@Override
	public byte[] xfer(byte[] inData, int off, int len) {
		if(null == inData) {
			return null;
		}
		
		if(off + len > inData.length) {
			return null;
		}
		
		try {
			return DeviceHub.getInstance().transferPsam(inData, off, len);
		}
		catch(Exception e) {
			return null;
		}
	}
}
