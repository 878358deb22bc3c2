/*
 * Wraps the PESAM device so that opening it captures whatever the device sends first, and later
 * exchanges go through xfer as one send followed by one receive. The bytes captured by open are
 * kept in data and handed back by read, while write sends nothing.
 */
package com.lorlanex.devices;

import android.util.Log;

import velvotor.device.utils.PESAM;

import com.evnetra.Link;
import com.util.Helper.Helper_String;

public class PsamLink extends Link {
	
	/**
	 * Bytes received during the last open, or null when open received nothing or threw; read
	 * serves from it.
	 */
	byte[] data = null;
	public PsamLink()
	{
	}
	@Override
	public boolean open(String params) {
		try{
			data = null;
			byte []buffer = new byte[1024];
			if(0 != PESAM.Init())
				return false;
			PESAM.Config(115200,8,0,1,1);
			PESAM.SetTimeOut(1, 3000);
			// At most 1024 bytes are asked for; a len of 0 or less leaves data null, so open
			// reports false.
			int len = PESAM.RecvData(buffer, 0, buffer.length);
			if(len > 0){
				data = new byte[len];
				System.arraycopy(buffer, 0, data, 0, data.length);
			}
		}catch(Exception ex){
			data = null;
		}
		if(null == data)
			return false;
		return true;
	}

	@Override
	public void close() {
		PESAM.DeInit();
	}

	@Override
	public int write(byte[] buffer, int offset, int length) {
		return 0;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) {
		if(buffer == null)
			return -1;
		if(offset + length > buffer.length)
			return -2;
		if(null == data){
			return 0;
		}
		// Copies from the start of data on every call, so repeated reads return the same bytes;
		// read never clears data.
		if(length > data.length)
			length = data.length;
		System.arraycopy(data, 0, buffer, offset, length);
		if(length > 0){
			Log.d("linkdev", "PSAM Recv: " + Helper_String.Bytes2String(buffer, offset, length));
		}
		return length;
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
		if(buffer == null)
			return null;
		if(offset + length > buffer.length)
			return null;
		try{
			byte[] tmp = new byte[1024];
			PESAM.SetTimeOut(1, 3000);
			PESAM.SendData(buffer, offset, length);
			Log.d("linkdev", "PSAM Send: " + Helper_String.Bytes2String(buffer, offset, length));
			// Only the bytes actually received are copied out, e.g. a len of 12 gives a 12-byte
			// result.
			int len = PESAM.RecvData(tmp, 0, tmp.length);
			if(len <= 0)
				return null;
			Log.d("linkdev", "PSAM Recv: " + Helper_String.Bytes2String(tmp, 0, len));
			byte []result = new byte[len];
			System.arraycopy(tmp, 0, result, 0, result.length);
			return result;
		}catch(Exception ex){
			return null;
		}
	}
}
