/*
 * Drives the MCU link through static PESAM calls with fixed line settings, so the config string
 * passed to open is ignored. read and write forward to PESAM and log the bytes moved.
 */
package com.lorlanex.devices;

import android.util.Log;

import velvotor.device.utils.PESAM;

import com.evnetra.Link;
import com.util.Helper.Helper_String;

public class McuLink extends Link {
	@Override
	public boolean open(String config) {
		try {		
	    	// Update mode 1 is set before Init here and again before DeInit in close.
	    	PESAM.SetUpdataMode(1);
			if(0 != PESAM.Init()) return false;
	    	PESAM.SetTimeOut(1, 1);
	    	// Fixed settings: 115200 baud, 8 data bits, no parity, 1 stop bit
	    	PESAM.Config(115200, 8, 0, 1, 0);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public void close() {
		PESAM.SetUpdataMode(1);
		PESAM.DeInit();
	}

	@Override
	public int write(byte[] val, int offset, int count) {
		Log.d("lorlanex","MCU Send: "+Helper_String.Bytes2String(val, offset, count));
		// A zero status reports the whole count as written, anything else 0.
		if(0==PESAM.SendData(val, offset, count))
			return count;
		return 0;
	}

	@Override
	public byte[] xfer(byte[] data, int offset, int count) {
		return null;
	}

	@Override
	public int read(byte[] buf, int offset, int count) {
		int len = PESAM.RecvData(buf, offset, count);
		if(len>0) Log.d("lorlanex","MCU Recv: "+Helper_String.Bytes2String(buf, offset, len));
		return len;
	}
	
	@Override
	public void clear_input() {
		PESAM.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		PESAM.ClearSendCache();
	}
}
