/*
 * Checks that a G9 serial with PSAM fitted reports PSAM2 support and its model, gives a PsamLink
 * for it, and reports no RS232. PSAMReader slot 1 must then run over the PESAM stream. The
 * psam_slot file must read 1 while the card is open and 0 after close; tearDown deletes it.
 */
package com.lorlanex.devices.g9;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnetra.Adapt;
import com.evnetra.DevicePeer;
import com.lanletix.psam.PSAM;
import com.lanletix.psam.PSAMReader;
import com.lorlanex.devices.PsamLink;
import com.util.Helper.Helper_String;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class G9DeviceTest {
	private final Path slot = Path.of("/dev/pda/psam_slot");

	@After
	public void tearDown() throws Exception {
		Files.deleteIfExists(slot);
	}

	@Test
	public void secondPsamSlotRunsThroughTheG9Managers() throws Exception {
		// digit 6 '1': PSAM fitted, which G9 reports for both slots
		ShadowSystemProperties.override("ro.serialno", "G9B00010AB123456");
		assertEquals(Adapt.DEVICE_TYPE_G9, Adapt.getDeviceType());
		assertTrue(Adapt.support("PSAM2"));
		assertFalse(Adapt.support("RS232"));
		assertEquals("7202PSAM-002", Adapt.getDeviceModel("PSAM2"));
		assertTrue(Adapt.getLinkmanagerInstance().getLink("PSAM2") instanceof PsamLink);

		try (DevicePeer card = new DevicePeer("/dev/pda/PESAM")) {
			// Every APDU gets 9000 whatever it holds. greet sets the answer to reset that open is
			// expected to return.
			card.answer(apdu -> Helper_String.hexStringToBytes("9000"));
			card.greet(Helper_String.hexStringToBytes("3B6800"));
			PSAM psam = PSAMReader.getPSAMInstance(1);
			assertArrayEquals(Helper_String.hexStringToBytes("3B6800"), psam.open(""));
			// the switch manager selects slot 1 for PSAM2
			assertEquals("1", Files.readString(slot).trim());
			assertArrayEquals(Helper_String.hexStringToBytes("9000"),
					psam.xfer(Helper_String.hexStringToBytes("0084000008")));
			psam.close();
			assertEquals("0", Files.readString(slot).trim());
		}
	}
}
