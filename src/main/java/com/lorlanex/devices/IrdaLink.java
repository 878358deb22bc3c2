/*
 * Drives the IRDA device as a Link through static IRDA calls. open parses the colon-separated
 * settings, then initialises and configures the device. write, read and the clear methods each
 * forward to one IRDA call, and close calls DeInit.
 */
package com.lorlanex.devices;

import android.util.Log;

import velvotor.device.utils.IRDA;

import com.evnetra.Link;
import com.util.Helper.Helper_String;

public class IrdaLink extends Link {
	@Override
	public boolean open(String config) {
		try {
			// config is "speed:parity:dataBits:stopBits"
			String[] items = config.split(":");
			int speed = Integer.parseInt(items[0]);
			int dataBits = Integer.parseInt(items[2]);
			int parity = 0;
			int stopBits = Integer.parseInt(items[3]);
			// Parity is 2 for E or EVEN, 1 for O or ODD, and 0 for anything else, so
			// "115200:E:8:1" configures parity 2.
			if(items[1].equalsIgnoreCase("E") || items[1].equalsIgnoreCase("EVEN"))
				parity = 2;
			else if(items[1].equalsIgnoreCase("O") || items[1].equalsIgnoreCase("ODD"))
				parity = 1;
			if(0 != IRDA.Init()) return false;
	    	// The second timeout argument is 0 here, where the HF link passes 1.
	    	IRDA.SetTimeOut(1, 0);
	    	// A nonzero Config status makes open fail even though Init has already succeeded.
	    	if(0 != IRDA.Config(speed,dataBits,parity,stopBits,0)) return false;
		} catch (Exception e) {
			// A short config string or a bad number lands here as false.
			return false;
		}
		return true;
	}

	@Override
	public void close() {
		IRDA.DeInit();
	}

	@Override
	public int write(byte[] val, int offset, int count) {
		Log.d("lorlanex","IRDA Send: "+Helper_String.Bytes2String(val, offset, count));
		if(0==IRDA.SendData(val, offset, count))
			return count;
		return 0;
	}

	@Override
	public byte[] xfer(byte[] data, int offset, int count) {
		return null;
	}

	@Override
	public int read(byte[] buf, int offset, int count) {
		int len = IRDA.RecvData(buf, offset, count);
		if(len>0) Log.d("lorlanex","IRDA Recv: "+Helper_String.Bytes2String(buf, offset, len));
		return len;
	}
	
	@Override
	public void clear_input() {
		IRDA.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		IRDA.ClearSendCache();
	}
}
