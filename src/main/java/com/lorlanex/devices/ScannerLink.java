/*
 * Turns the scanner into a readable link: triggerScan(true) wakes a worker thread that runs one
 * Scanner.Decode and stores the result, and read drains it. buffer, readPos and writeLen are
 * shared with the worker and touched only while holding lock.
 */
package com.lorlanex.devices;

import velvotor.device.utils.Scanner;

import com.evnetra.Link;

import java.util.Arrays;

public class ScannerLink extends Link{

	/**
	 * A true trigger only wakes a waiting worker, so one arriving during a decode has no waiter
	 * and is dropped; false cancels through Scanner.Cancel.
	 */
	public void triggerScan(boolean onOff)
	{
		synchronized(lock){
			if(onOff){
				lock.notify();
			}else{
				Scanner.Cancel();
			}
		}
	}
	/**
	 * Field initializers run before the constructor body, so lock exists before the worker starts.
	 */
	Object lock = new Object();
	byte[] buffer = new byte[2048];
	int readPos = 0;
	int writeLen = 0;
	public ScannerLink()
	{
		// worker waits for a trigger, then decodes one scan into the buffer
		new Thread(){
			public void run()
			{
				while(true){
					synchronized(lock){
						try{
							lock.wait();
						}catch(InterruptedException e){}
						Arrays.fill(buffer, (byte)(0));
						readPos = 0;
						writeLen = 0;
					}
					byte[] tmp = new byte[1024];
					Scanner.Decode(5000,tmp,0,tmp.length);
					synchronized(lock){
						writeLen = 0;
						// Copies up to the first zero byte, so at most 1024 bytes land in the
						// 2048-byte buffer.
						for(int i = 0;i < tmp.length && 0 != tmp[i];i++){
							buffer[writeLen++] = tmp[i];
						}
					}
				}
			}
		}.start();
	}
	@Override
	public boolean open(String params) {
		try{
			
			Scanner.Init();
			return true;
		}catch(Exception ex){
		}
		return false;
	}

	@Override
	public void close() {
		try{

			Scanner.DeInit();
		}catch(Exception ex){
		}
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
		synchronized(lock){
			// Returns 0 once readPos reaches writeLen; e.g. 10 stored bytes read 4 at a time give
			// 4, 4, then 2.
			if(length > writeLen - readPos)
				length = writeLen - readPos;
			if(length > 0){
				System.arraycopy(this.buffer, readPos, buffer, offset, length);
				readPos += length;
			}
		}
		return length;
	}

	@Override
	public void clear_input() {
	}

	@Override
	public void clear_output() {
	}
	@Override
	public byte[] xfer(byte[] buffer,int offset,int length)
	{
		return null;
	}
}
