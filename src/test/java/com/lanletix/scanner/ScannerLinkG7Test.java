/*
 * Checks that on a G7 with this serial the 1DSCANNER link is a ScannerLink. A barcode already
 * written to the /dev/pda/Scanner stream must come back from one decode.
 */
package com.lanletix.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.evnetra.Adapt;
import com.evnetra.DevicePeer;
import com.lorlanex.devices.ScannerLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ScannerLinkG7Test {

	@Test
	public void triggerStartsOneEngineDecode() throws Exception {
		// digit 5 '1': SE955 on the velvotor Scanner engine
		ShadowSystemProperties.override("ro.serialno", "G7000100000000001");
		byte[] code = "6901234567892".getBytes();
		try (DevicePeer engine = new DevicePeer("/dev/pda/Scanner")) {
			Scanner scanner = ScanReader.getScannerInstance();
			assertTrue(Adapt.getLinkmanagerInstance().getLink("1DSCANNER") instanceof ScannerLink);
			assertTrue(scanner.open());
			// waits in the engine until TrigScanner starts a Decode
			engine.send(code);
			// decode must return exactly the bytes the engine sent, with nothing added or removed.
			assertArrayEquals(code, scanner.decode(3000));
			scanner.close();
		}
	}
}
