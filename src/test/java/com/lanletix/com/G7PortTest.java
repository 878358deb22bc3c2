/*
 * Checks the G7 serial ports and PSAM slot that the serial's module digits enable, using
 * DevicePeer endpoints on the module streams under /dev/pda. Each port in the table is opened and
 * sends three bytes the peer must receive. It then reads the peer's two-byte reply and must lose,
 * through clear_input, a byte that arrived unread. The PSAM test expects the answer to reset from
 * open and the card's reply from xfer, with the APDU reaching the PESAM stream.
 */
package com.lanletix.com;

import static com.util.Helper.Helper_String.PrintHexString;
import static com.util.Helper.Helper_String.hexStringToBytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evnetra.Adapt;
import com.evnetra.DevicePeer;
import com.lanletix.mcu.MCUAdapter;
import com.lanletix.psam.PSAM;
import com.lanletix.psam.PSAMReader;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class G7PortTest {

	@Before
	public void setUp() {
		// digits 4..7 "00F7": PSAM, ESAM, IRDA, LaserIRDA; RS232, RS485, RESAM
		ShadowSystemProperties.override("ro.serialno", "G7AA00F712345678");
	}

	@Test
	public void portsRoundTripOverTheirModules() throws Exception {
		assertEquals(Adapt.DEVICE_TYPE_G7, Adapt.getDeviceType());
		assertNotNull(MCUAdapter.getMCUInstance());
		// port name, stream of the module its link drives
		String[][] ports = { { "RS232", "RS232" }, { "IRDA", "IRDA" }, { "ESAM", "SecurityUnit" },
				{ "RESAM", "RESAM" }, { "LaserIRDA", "LaserIRDA" } };
		// Each port gets a fresh peer, so its module stream starts empty and is closed before the
		// next port is tried.
		for (String[] port : ports) {
			try (DevicePeer peer = new DevicePeer("/dev/pda/" + port[1])) {
				COM com = COMReader.getCOMInstance(port[0]);
				// The port name is the assertion message, so a failure inside the loop shows which
				// port it was.
				assertTrue(port[0], com.open("115200:N:8:1"));
				assertEquals(3, com.send(hexStringToBytes("00A404")));
				assertEquals(port[0], "00A404", PrintHexString(peer.received(3, 2000)));
				peer.send(hexStringToBytes("9000"));
				byte[] buf = new byte[8];
				assertEquals(port[0], 2, com.recv(buf));
				assertEquals("9000", PrintHexString(Arrays.copyOf(buf, 2)));
				// what is pending is dropped
				peer.send(hexStringToBytes("EE"));
				com.clear_input();
				assertEquals(port[0], 0, com.recv(buf));
				com.close();
			}
		}
	}

	@Test
	public void psamGivesAnswerToResetAndApduReplyOverPesam() throws Exception {
		try (DevicePeer card = new DevicePeer("/dev/pda/PESAM")) {
			card.answer(apdu -> hexStringToBytes("9000"));
			card.greet(hexStringToBytes("3B6800"));
			PSAM psam = PSAMReader.getPSAMInstance(0);
			assertArrayEquals(hexStringToBytes("3B6800"), psam.open(""));
			assertArrayEquals(hexStringToBytes("9000"), psam.xfer(hexStringToBytes("0084000008")));
			assertEquals("0084000008", PrintHexString(card.received(5, 2000)));
			psam.close();
		}
	}
}
