/*
 * Checks that a G6 whose serial selects the imager gets the ZebraScanner class, opened with the
 * application context. decode must return a barcode written to /dev/pda/imager, then null when
 * nothing new arrives within 300 ms.
 */
package com.lanletix.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evnetra.DevicePeer;
import com.lorlanex.pda.zebra.ZebraScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ZebraScannerG6Test {

	@Test
	public void imagerDecodesThenTimesOutWithoutBarcode() throws Exception {
		// digit 5 'A': SE4750
		ShadowSystemProperties.override("ro.serialno", "G6000A0000000001");
		byte[] code = "http://x.cn/7".getBytes();
		try (DevicePeer imager = new DevicePeer("/dev/pda/imager")) {
			Scanner scanner = ScanReader.getScannerInstance();
			assertTrue(scanner instanceof ZebraScanner);
			// This scanner's open takes a Context, unlike the no-argument open the other scanner
			// tests call.
			assertTrue(scanner.open(RuntimeEnvironment.getApplication()));
			imager.send(code);
			assertArrayEquals(code, scanner.decode(3000));
			// nothing scanned: null, not the previous barcode
			assertNull(scanner.decode(300));
			scanner.close();
		}
	}
}
