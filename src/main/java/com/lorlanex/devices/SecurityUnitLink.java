/*
 * Drives the security unit as a Link through static SecurityUnit calls. open parses the
 * colon-separated settings, then initialises and configures the unit. write, read and the clear
 * methods each forward to one SecurityUnit call, and close calls DeInit.
 */
package com.lorlanex.devices;

import android.util.Log;

import velvotor.device.utils.SecurityUnit;

import com.evnetra.Link;
import com.util.Helper.Helper_String;

public class SecurityUnitLink extends Link {
	@Override
	public boolean open(String config) {
		try {
			// config is "speed:parity:dataBits:stopBits"
			String[] items = config.split(":");
			int speed = Integer.parseInt(items[0]);
			int dataBits = Integer.parseInt(items[2]);
			int parity = 0;
			int stopBits = Integer.parseInt(items[3]);
			// Parity is 2 for E or EVEN, 1 for O or ODD, and 0 for anything else, so "N" or "NONE"
			// both give 0.
			if(items[1].equalsIgnoreCase("E") || items[1].equalsIgnoreCase("EVEN"))
				parity = 2;
			else if(items[1].equalsIgnoreCase("O") || items[1].equalsIgnoreCase("ODD"))
				parity = 1;
			if(0 != SecurityUnit.Init()) return false;
	    	SecurityUnit.SetTimeOut(1, 1);
	    	// A nonzero Config status makes open fail after Init has already succeeded.
	    	if(0 != SecurityUnit.Config(speed,dataBits,parity,stopBits,0)) return false;
		} catch (Exception e) {
			// Missing fields or non-numeric values return false rather than throwing.
			return false;
		}
		return true;
	}

	@Override
	public void close() {
		SecurityUnit.DeInit();
	}

	@Override
	public int write(byte[] val, int offset, int count) {
		Log.d("lorlanex","SU Send: "+Helper_String.Bytes2String(val, offset, count));
		// A zero status reports all count bytes written; any other status reports 0.
		if(0==SecurityUnit.SendData(val, offset, count))
			return count;
		return 0;
	}

	@Override
	public byte[] xfer(byte[] data, int offset, int count) {
		return null;
	}

	@Override
	public int read(byte[] buf, int offset, int count) {
		int len = SecurityUnit.RecvData(buf, offset, count);
		if(len>0) Log.d("lorlanex","SU Recv: "+Helper_String.Bytes2String(buf, offset, len));
		return len;
	}
	
	@Override
	public void clear_input() {
		SecurityUnit.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		SecurityUnit.ClearSendCache();
	}
}
