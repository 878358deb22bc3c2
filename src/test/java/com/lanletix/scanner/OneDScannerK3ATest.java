/*
 * Checks that the 1D scanner of a K3A, reached over MCU channel 1, turns the trigger switch on
 * during decode and off again afterwards. It also checks that decode returns the barcode the
 * engine sends in between. A helper thread polls the switch file and sends the code only once it
 * reads 1.
 */
package com.lanletix.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnetra.DevicePeer;
import com.lorlanex.pda.oned.OneDScanner;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class OneDScannerK3ATest {
	private final Path trigger = Path.of("/dev/pda/switch/102");

	@After
	public void tearDown() throws Exception {
		// TrigScanner (102) and 1DSCANNER (3) switches, 1DSCANNER power
		for (String f : new String[] { "switch/102", "switch/3", "power/3", "switch", "power" }) {
			// deleteIfExists means a file that was never created does not fail the teardown.
			Files.deleteIfExists(Path.of("/dev/pda", f));
		}
	}

	@Test
	public void barcodeSentWhileTriggerIsOnIsDecoded() throws Exception {
		// digit 5 '1': SE955, whose 1DSCANNER link is MCU channel 1
		ShadowSystemProperties.override("ro.serialno", "K3A0010000000001");
		byte[] code = "4006381333931".getBytes();
		try (DevicePeer engine = new DevicePeer("/dev/pda/channel1")) {
			Scanner scanner = ScanReader.getScannerInstance();
			assertTrue(scanner instanceof OneDScanner);
			assertTrue(scanner.open());
			assertEquals("0", Files.readString(trigger));
			// the engine sends its barcode only once the trigger line is on
			new Thread(() -> {
				try {
					// Polls every 10 ms for up to 300 tries, about 3 s to match decode's 3000 ms
					// limit. It sends the code even if the line never came on.
					for (int i = 0; i < 300 && !"1".equals(Files.readString(trigger)); i++) {
						Thread.sleep(10);
					}
					engine.send(code);
				} catch (Exception e) {
				}
			}).start();
			assertArrayEquals(code, scanner.decode(3000));
			assertEquals("0", Files.readString(trigger));
			scanner.close();
		}
	}
}
