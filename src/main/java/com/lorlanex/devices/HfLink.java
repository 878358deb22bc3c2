/*
 * Drives the HF device as a Link through static HF calls. open parses the colon-separated
 * settings, then initialises and configures the device. write, read and the two clear methods each
 * pass straight to one HF call, and close calls DeInit.
 */
package com.lorlanex.devices;

import android.util.Log;

import velvotor.device.utils.HF;

import com.evnetra.Link;
import com.util.Helper.Helper_String;

public class HfLink extends Link {
	@Override
	public boolean open(String config) {
		try {
			// config is "speed:parity:dataBits:stopBits"
			String[] items = config.split(":");
			int speed = Integer.parseInt(items[0]);
			int dataBits = Integer.parseInt(items[2]);
			int parity = 0;
			int stopBits = Integer.parseInt(items[3]);
			// Parity is 2 for E or EVEN, 1 for O or ODD, and stays 0 for any other text; for
			// example "9600:N:8:1" gives 9600, parity 0, 8 data bits and 1 stop bit.
			if(items[1].equalsIgnoreCase("E") || items[1].equalsIgnoreCase("EVEN"))
				parity = 2;
			else if(items[1].equalsIgnoreCase("O") || items[1].equalsIgnoreCase("ODD"))
				parity = 1;
			if(0 != HF.Init()) return false;
	    	HF.SetTimeOut(1, 1);
	    	if(0 != HF.Config(speed,dataBits,parity,stopBits,0)) return false;
		} catch (Exception e) {
			// A missing field or a non-numeric number throws, and open reports false instead.
			return false;
		}
		return true;
	}

	@Override
	public void close() {
		HF.DeInit();
	}

	@Override
	public int write(byte[] val, int offset, int count) {
		Log.d("lorlanex","HF Send: "+Helper_String.Bytes2String(val, offset, count));
		// A zero status means the whole count was sent; any other status reports 0 bytes written.
		if(0==HF.SendData(val, offset, count))
			return count;
		return 0;
	}

	@Override
	public byte[] xfer(byte[] data, int offset, int count) {
		return null;
	}

	@Override
	public int read(byte[] buf, int offset, int count) {
		int len = HF.RecvData(buf, offset, count);
		if(len>0) Log.d("lorlanex","HF Recv: "+Helper_String.Bytes2String(buf, offset, len));
		return len;
	}
	
	@Override
	public void clear_input() {
		HF.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		HF.ClearSendCache();
	}
}
