// Stand-in of the device's MCU as the devices package names it. It is the same MCU as
// com.ralvoro.port.peripheral.DeviceController (also a stand-in), so each call is passed to its
// twin there: state files under /dev/pda, streams as UNIX-domain sockets there.
package com.ralvoro.port.devices;

import com.ralvoro.port.peripheral.DeviceController;

import java.io.IOException;

public class DeviceHub {
	private static final DeviceHub instance = new DeviceHub();

	private final DeviceController mcu = DeviceController.getInstance();

	public static DeviceHub getInstance() {
		return instance;
	}

	public void onMcuOpened() {
		DeviceController.pause();
	}

	public void onMcuClosed() {
		DeviceController.resume();
	}

	public int getMcuVersion() {
		return mcu.getMcuVersion();
	}

	public boolean configureOutput(int set, int clear) {
		return mcu.clearMask(set, clear);
	}

	public boolean writeOutput(int set, int clear) {
		return mcu.writeMask(set, clear);
	}

	public boolean startIrda(int channel, int frequency, int duty) {
		return mcu.enableInfrared(channel, frequency, duty);
	}

	public boolean stopIrda(int channel) {
		return mcu.disableInfrared(channel);
	}

	public void resetLink(int link) {
		mcu.selectChannel(link);
	}

	public boolean configLink(int link, int baudRate, int dataBits, int stopBits, int parity) {
		return mcu.configureChannel(link, baudRate, dataBits, stopBits, parity);
	}

	public int writeLink(int link, byte[] buffer, int off, int len) throws IOException {
		return mcu.writeChannel(link, buffer, off, len);
	}

	public int readLink(int link, byte[] buffer, int off, int len) throws IOException {
		return mcu.readChannel(link, buffer, off, len);
	}

	public void clearLinkInput(int link) throws IOException {
		mcu.clearInputChannel(link);
	}

	public void clearLinkOutput(int link) {
		mcu.clearOutputChannel(link);
	}

	public byte[] openPsam(int baudRate) throws IOException {
		return mcu.readBuffer(baudRate);
	}

	public void closePsam() {
		mcu.releaseBuffer();
	}

	public byte[] transferPsam(byte[] inData, int off, int len) throws IOException {
		return mcu.transfer(inData, off, len);
	}
}
