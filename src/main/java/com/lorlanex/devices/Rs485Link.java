/*
 * Opens the RS485 driver as a serial port from a colon-separated params string and forwards write
 * and read to it with debug logging; xfer always returns null.
 */
package com.lorlanex.devices;

import android.util.Log;

import velvotor.device.utils.RS485;

import com.evnetra.Link;
import com.util.Helper.Helper_String;

public class Rs485Link extends Link{

	
	public Rs485Link()
	{
	}
	@Override
	public boolean open(String params) {
		try{
			// The fields are baud, parity, data bits and stop bits in that order, while Config
			// takes data bits before parity. A null params or a missing field throws, and open
			// returns false.
			String[] cfgs = params.split(":");
			int baudrate = Integer.parseInt(cfgs[0]);
			int parity = 0;
			int databits = Integer.parseInt(cfgs[2]);
			int stopbits = Integer.parseInt(cfgs[3]);
			
			if(cfgs[1].equalsIgnoreCase("E") || cfgs[1].equalsIgnoreCase("EVEN"))
				parity = 2;
			else if(cfgs[1].equalsIgnoreCase("O") || cfgs[1].equalsIgnoreCase("ODD"))
				parity = 1;

			if(0 != RS485.Init())
				return false;
			RS485.SetTimeOut(1, 1);
			if(0 != RS485.Config(baudrate, databits, parity,stopbits,0))
				return false;
			return true;
		}catch(Exception ex){
			return false;
		}
	}

	@Override
	public void close() {
		RS485.DeInit();
	}

	@Override
	public int write(byte[] buffer, int offset, int length) {
		Log.d("linkdev", "RS485 Send: " + Helper_String.Bytes2String(buffer, offset, length));
		// Write is all-or-nothing: a zero status reports length, and any other status reports 0.
		if(0 == RS485.SendData(buffer, offset, length))
			return length;
		return 0;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) {
		int len = RS485.RecvData(buffer, offset, length);
		if(len > 0){
			Log.d("linkdev", "RS485 Recv: " + Helper_String.Bytes2String(buffer, offset, len));
		}
		return len;
	}

	@Override
	public void clear_input() {
		RS485.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		RS485.ClearSendCache();
	}
	@Override
	public byte[] xfer(byte[] buffer,int offset,int length)
	{
		return null;
	}
}
