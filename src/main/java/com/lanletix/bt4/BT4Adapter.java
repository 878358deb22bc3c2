/*
 * Wraps the platform's default Bluetooth adapter in a lazily created shared instance and passes
 * device, discovery and enabled-state queries to it unchanged. getLink turns a device or an
 * address into an unconnected BT4Link over an RFCOMM socket for the fixed service UUID, and the
 * caller must open that link before any transfer.
 */
package com.lanletix.bt4;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

public class BT4Adapter {
	
	private static BT4Adapter instance = null;
	
	/**
	 * Synchronized on the class, so concurrent first calls still create a single instance.
	 */
	public static synchronized BT4Adapter getInstance() {
		if( null == instance ) {
			instance = new BT4Adapter();
		}
		return instance;
	}
	
	private final static String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
	private BluetoothAdapter adapter = null;
	
	protected BT4Adapter() {
		adapter = BluetoothAdapter.getDefaultAdapter();
	}
	
	public Set<BluetoothDevice> getBondedDevices() {
		return adapter.getBondedDevices();
	}
	
	public void startDiscovery() {
		adapter.startDiscovery();
	}
	
	public void cancelDiscovery() {
		adapter.cancelDiscovery();
	}
	
	public boolean isDiscovering() {
		return adapter.isDiscovering();
	}

	public boolean isEnabled() {
		return adapter.isEnabled();
	}
	
	public BluetoothDevice getRemoteDevice(String address) {
		return adapter.getRemoteDevice(address);
	}
	
	public BluetoothDevice getRemoteDevice(byte[] address) {
		return adapter.getRemoteDevice(address);
	}
	
	/**
	 * Returns null when the socket cannot be created; the socket is not connected here.
	 */
	public BT4Link getLink(BluetoothDevice device) {
		BluetoothSocket socket = null;
		try {
			socket = device.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
			return new BT4Link(socket);
		} catch (IOException e) {
		}
		return null;
	}
	
	public BT4Link getLink(String address) {
		return getLink(getRemoteDevice(address));
	}
	

}
