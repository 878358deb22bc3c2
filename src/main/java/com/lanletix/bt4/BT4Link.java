/*
 * Adapts an RFCOMM BluetoothSocket to the COM byte-port contract. open connects and sets the
 * opened flag under the object's lock; send and recv check that flag before using the socket
 * streams, and close clears it once the socket has closed.
 */
package com.lanletix.bt4;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.lanletix.com.COM;

import java.io.IOException;

public class BT4Link extends COM {
	
	private static String TAG = "BT4Link";
	
	private boolean opened = false;
	private BluetoothSocket socket;

	public BT4Link(BluetoothSocket socket) {
		this.socket = socket;
	}
	
	/**
	 * Uses the socket's connected state, not the opened flag.
	 */
	public boolean isOpened() {
		return socket.isConnected();
	}

	@Override
	public boolean open(String name) {
        try {
            socket.connect();
            synchronized(this) {
            	opened = true;
    		}
        } catch (IOException e) {
            Log.e(TAG, "unable to connect() socket", e);

            try {
                socket.close();
            } catch (IOException e2) {
                Log.e(TAG, "unable to close() socket during connection failure", e2);
            }
            return false;
        }
		
		return true;
	}

	@Override
	public void close() {
        try {
            socket.close();
            synchronized(this) {
            	opened = false;
    		}
        } catch (IOException e2) {
            Log.e(TAG, "unable to close() socket during connection failure", e2);
        }
	}

	@Override
	public int send(byte[] data, int offset, int length) {
		if( null == socket ) {
			return 0;
		}
		synchronized(this) {
    		if( !opened ) {
    			return 0;
    		}
    	}
		
		try {
			socket.getOutputStream().write(data, offset, length);
			socket.getOutputStream().flush();
		} catch (IOException e) {
			return 0;
		}
		
		return length;
	}

	@Override
	public int recv(byte[] data, int offset, int length) {
		if( null == socket ) {
			return 0;
		}
		synchronized(this) {
    		if( !opened ) {
    			return 0;
    		}
    	}
		
		int rxLen = 0;
		try {
			// With nothing buffered this returns 0 at once; otherwise the read is capped at what
			// is available, so length 64 with 10 available reads at most 10 bytes.
			rxLen = socket.getInputStream().available();
			if( rxLen <= 0 ) {
				return 0;
			} else if( length > rxLen ) {
				length = rxLen;
			}
			
			rxLen = socket.getInputStream().read(data, offset, length);
		} catch (IOException e) {
			return 0;
		}
		
		return rxLen;
	}

	@Override
	public void clear_input() {
		
	}
	
	@Override
	protected void finalize() {
		try {
			socket.close();
		} catch (IOException e) {
			// nothing left to do while the link is being collected
		}
	}

}
