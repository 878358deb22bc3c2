/*
 * Uses the PESAM driver as a configurable serial port: open parses a colon-separated params
 * string, and write and read forward to the driver with RS485-labelled debug logs; xfer always
 * returns null.
 */
package com.lorlanex.link.manager;

import android.util.Log;

import velvotor.device.utils.PESAM;

import com.evnetra.Link;
import com.util.Helper.Helper_String;

public class Pesam485Link extends Link{

	
	public Pesam485Link()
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
			
			if(cfgs[1].equalsIgnoreCase("E") || cfgs[1].equalsIgnoreCase("EVEN"))
				parity = 2;
			else if(cfgs[1].equalsIgnoreCase("O") || cfgs[1].equalsIgnoreCase("ODD"))
				parity = 1;

			if(0 != PESAM.Init())
				return false;
			// open returns true once Init succeeds and parsing passes, whatever Config returns;
			// e.g. "9600:O:8:1" calls Config(9600, 8, 1, 1, 1).
			PESAM.SetTimeOut(1, 1);
			PESAM.Config(baudrate, databits, parity,stopbits,1);
			return true;
		}catch(Exception ex){
			return false;
		}
	}

	@Override
	public void close() {
		PESAM.DeInit();
	}

	@Override
	public int write(byte[] buffer, int offset, int length) {
		Log.d("linkdev", "RS485 Send: " + Helper_String.Bytes2String(buffer, offset, length));
		if(0 == PESAM.SendData(buffer, offset, length))
			return length;
		return 0;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) {
		// A positive count is logged and returned, while 0 or a negative driver value is returned
		// as is.
		int len = PESAM.RecvData(buffer, offset, length);
		if(len > 0){
			Log.d("linkdev", "RS485 Recv: " + Helper_String.Bytes2String(buffer, offset, len));
		}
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
	@Override
	public byte[] xfer(byte[] buffer,int offset,int length)
	{
		return null;
	}
}
