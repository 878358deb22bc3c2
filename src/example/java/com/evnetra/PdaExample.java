/*
 * Drives the library end to end under Robolectric. It fixes the serial-number property and prints
 * what Adapt reports about the device. It then opens the RS232 port against a peer that echoes
 * every chunk, and opens the UHF reader against a peer that answers every frame with one canned
 * GetPower reply. Both peers are declared in one try-with-resources block, so they are closed only
 * after the COM port and the reader connection have been closed inside it.
 */
package com.evnetra;

import com.lanletix.com.COM;
import com.lanletix.com.COMReader;
import com.lanletix.rfid.uhf.UHFConifg;
import com.lanletix.rfid.uhf.UHFReader;
import com.util.Helper.Helper_String;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Runs the library on a G7 handheld played by the device stand-in: the example answers as the
 * RS232 peer (an echo) and as the UHF reader module, and prints what the library reports.
 */
@RunWith(RobolectricTestRunner.class)
public class PdaExample {

	@Test
	public void run() throws Exception {
		// This runs before any Adapt call, so every later Adapt call sees this property value.
		ShadowSystemProperties.override("ro.serialno", "G7A01051A0000123");
		System.out.println("library version: " + Adapt.getVersion());
		System.out.println("device type:     " + Adapt.getDeviceType() + " (G7 is " + Adapt.DEVICE_TYPE_G7 + ")");
		System.out.println("serial:          " + Adapt.getSN());
		System.out.println("RS232 fitted:    " + Adapt.support("RS232") + ", model " + Adapt.getDeviceModel("RS232"));

		try (DevicePeer rs232 = new DevicePeer("/dev/pda/RS232");
				DevicePeer reader = new DevicePeer("/dev/pda/HF")) {
			rs232.answer(chunk -> chunk);
			COM com = COMReader.getCOMInstance("RS232");
			System.out.println("RS232 open:      " + com.open("115200:N:8:1"));
			com.send("hello".getBytes());
			byte[] buf = new byte[64];
			int len = 0;
			// Polls up to 100 times, 10 ms apart, so about one second in all, and stops at the
			// first non-zero count. If nothing arrives, len stays 0 and the echo line prints
			// empty.
			for (int i = 0; i < 100 && len == 0; i++) {
				Thread.sleep(10);
				len = com.recv(buf);
			}
			System.out.println("RS232 echo:      " + new String(buf, 0, len));
			com.close();

			// The reader answers GetPower with antennas 1 and 2 at 30 dBm.
			reader.answer(frame -> Helper_String.hexStringToBytes("AA020200" + "04011E021E3A10"));
			UHFConifg config = UHFReader._Config;
			System.out.println("UHF connect:     (0 is done) " + config.OpenConnect(false, tag -> { }));
			System.out.println("UHF power (dBm): " + config.GetANTPowerParam());
			config.CloseConnect();
		}
	}
}
