/*
 * Opens the RS232 driver with settings parsed from params and passes write and read straight to
 * it, logging each non-empty transfer; xfer always returns null.
 */
package com.lorlanex.devices;

import android.util.Log;

import velvotor.device.utils.RS232;

import com.evnetra.Link;
import com.util.Helper.Helper_String;

public class Rs232Link extends Link{

	
	public Rs232Link()
	{
	}
	@Override
	public boolean open(String params) {
		try{
			String[] cfgs = params.split(":");
			int baudrate = Integer.parseInt(cfgs[0]);
			int parity = 0;
			int databits = Integer.parseInt(cfgs[2]);
			int stopbits = Integer.parseInt(cfgs[3]);
			
			// The parity code is 2 for E or EVEN, 1 for O or ODD, and 0 for any other text such as
			// N.
			if(cfgs[1].equalsIgnoreCase("E") || cfgs[1].equalsIgnoreCase("EVEN"))
				parity = 2;
			else if(cfgs[1].equalsIgnoreCase("O") || cfgs[1].equalsIgnoreCase("ODD"))
				parity = 1;

			if(0 != RS232.Init())
				return false;
			RS232.SetTimeOut(1, 1);
			// Only a zero return from Config counts as success; e.g. "115200:N:8:1" calls
			// Config(115200, 8, 0, 1, 0).
			if(0 != RS232.Config(baudrate, databits, parity,stopbits,0))
				return false;
			return true;
		}catch(Exception ex){
			return false;
		}
	}

	@Override
	public void close() {
		RS232.DeInit();
	}

	@Override
	public int write(byte[] buffer, int offset, int length) {
		Log.d("linkdev", "RS232 Send: " + Helper_String.Bytes2String(buffer, offset, length));
		if(0 == RS232.SendData(buffer, offset, length))
			return length;
		return 0;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) {
		// Returns the driver's count unchanged, so 0 or a negative value passes to the caller;
		// only a positive count is logged.
		int len = RS232.RecvData(buffer, offset, length);
		if(len > 0){
			Log.d("linkdev", "RS232 Recv: " + Helper_String.Bytes2String(buffer, offset, len));
		}
		return len;
	}

	@Override
	public void clear_input() {
		RS232.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		RS232.ClearSendCache();
	}
	@Override
	public byte[] xfer(byte[] buffer,int offset,int length)
	{
		return null;
	}
}
