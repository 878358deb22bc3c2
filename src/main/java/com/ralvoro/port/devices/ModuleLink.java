/*
 * Drives a numbered channel inside DeviceHub. open parses the settings and reconfigures the
 * channel, and read, write and the clears forward to DeviceHub with the same channel number. Hub
 * exceptions become false, 0 or nothing.
 */
package com.ralvoro.port.devices;

import com.evnetra.Link;

public class ModuleLink extends Link {
	private int link_ = -1;
	
	public ModuleLink(int link) {
		link_ = link;
	}

	@Override
	public boolean open(String settings) {
		// Settings are baud:parity:dataBits:stopBits. For example, 9600:N:8:1 gives baud 9600,
		// parity 0, 8 data bits and stop code 0. A short or non-numeric string throws before the
		// try.
		String[] strs = settings.split(":");
		
		int baudRate = Integer.parseInt(strs[0]);
		int dataBits = Integer.parseInt(strs[2]);
		
		int stopBits = Integer.parseInt(strs[3]);
		// Only a stop-bit count of 2 is passed on as 2; any other value becomes code 0.
		if(2 == stopBits) {
			stopBits = 2;
		} else {
			stopBits = 0;
		}
		
		int parity = 0;
		if(strs[1].equalsIgnoreCase("E") 
				|| strs[1].equalsIgnoreCase("EVEN")) {
			parity = 2;
		}
		else if(strs[1].equalsIgnoreCase("O")
				|| strs[1].equalsIgnoreCase("ODD")) {
			parity = 1;
		}
		
		try {
			DeviceHub.getInstance().resetLink(link_);
			return DeviceHub.getInstance().configLink(link_, baudRate, dataBits, stopBits, parity);
		}
		catch(Exception e) {
		}
		
		return false;
	}

	@Override
	public void close() {
		try {
			DeviceHub.getInstance().resetLink(link_);
		}
		catch(Exception e) {
		}
	}

	@Override
	public int write(byte[] buffer, int off, int len) {
		
		if(null == buffer) {
			return -1;
		}
		
		// Returns -1 for a null buffer, -2 when off+len runs past its end, and 0 if the hub
		// throws.
		if(off + len > buffer.length) {
			return -2;
		}

		try {
			return DeviceHub.getInstance().writeLink(link_, buffer, off, len);
		}
		catch(Exception e) {
			return 0;
		}
	}

	@Override
	public int read(byte[] buffer, int off, int len) {
		if(null == buffer) {
			return -1;
		}
		
		if(off + len > buffer.length) {
			return -2;
		}
		
		try {
			return DeviceHub.getInstance().readLink(link_, buffer, off, len);
		}
		catch(Exception e) {
			return 0;
		}
	}

	@Override
	public void clear_input() {
		try {
			DeviceHub.getInstance().clearLinkInput(link_);
		}
		catch(Exception e) {
		}
	}

	@Override
	public void clear_output() {
		try {
			DeviceHub.getInstance().clearLinkOutput(link_);
		}
		catch(Exception e) {
		}
	}

	@Override
	public byte[] xfer(byte[] inData, int off, int len) {
		return null;
	}
}
