/*
 * Drives the RESAM device as a serial port configured from a colon-separated string; write and
 * read pass straight through to the driver and log each transfer, while xfer always returns null.
 */
package com.lorlanex.devices;

import android.util.Log;

import velvotor.device.utils.RESAM;

import com.evnetra.Link;
import com.util.Helper.Helper_String;

public class ResamLink extends Link{

	
	public ResamLink()
	{
	}
	@Override
	public boolean open(String params) {
		try{
			// params is baud:parity:databits:stopbits, e.g. "9600:E:8:1" gives Config(9600, 8, 2,
			// 1, 0); too few fields or a non-number throws and open returns false.
			String[] cfgs = params.split(":");
			int baudrate = Integer.parseInt(cfgs[0]);
			int parity = 0;
			int databits = Integer.parseInt(cfgs[2]);
			int stopbits = Integer.parseInt(cfgs[3]);
			
			if(cfgs[1].equalsIgnoreCase("E") || cfgs[1].equalsIgnoreCase("EVEN"))
				parity = 2;
			else if(cfgs[1].equalsIgnoreCase("O") || cfgs[1].equalsIgnoreCase("ODD"))
				parity = 1;

			if(0 != RESAM.Init())
				return false;
			RESAM.SetTimeOut(1, 1);
			
			// Reset runs after Init, and a 100 ms pause separates it from Config.
			if(0 != RESAM.Reset())
				return false;
			Thread.sleep(100);
			if(0 != RESAM.Config(baudrate, databits, parity,stopbits,0))
				return false;
			return true;
		}catch(Exception ex){
			return false;
		}
	}

	@Override
	public void close() {
		RESAM.DeInit();
	}

	@Override
	public int write(byte[] buffer, int offset, int length) {
		Log.d("linkdev", "RESAM Send: " + Helper_String.Bytes2String(buffer, offset, length));
		// A zero return from SendData counts as success and reports the full length; any other
		// return reports 0 bytes written.
		if(0 == RESAM.SendData(buffer, offset, length))
			return length;
		return 0;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) {
		int len = RESAM.RecvData(buffer, offset, length);
		if(len > 0){
			Log.d("linkdev", "RESAM Recv: " + Helper_String.Bytes2String(buffer, offset, len));
		}
		return len;
	}

	@Override
	public void clear_input() {
		RESAM.ClearRecvCache();
	}

	@Override
	public void clear_output() {
		RESAM.ClearSendCache();
	}
	@Override
	public byte[] xfer(byte[] buffer,int offset,int length)
	{
		return null;
	}
}
