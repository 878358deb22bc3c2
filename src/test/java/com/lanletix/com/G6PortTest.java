package com.lanletix.com;

import static com.util.Helper.Helper_String.PrintHexString;
import static com.util.Helper.Helper_String.hexStringToBytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnetra.Adapt;
import com.evnetra.DevicePeer;
import com.lanletix.psam.PSAM;
import com.lanletix.psam.PSAMReader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class G6PortTest {
	// RS485Send is switch 106 on G6
	private static final Path SEND = Path.of("/dev/pda/switch/106");

	@Before
	public void setUp() {
		// digits 4..7 "0012": PSAM, RS485
		ShadowSystemProperties.override("ro.serialno", "G6AA00120000ABCD");
	}

	@After
	public void tearDown() {
		for (String f : new String[] { "power/5", "power/11", "switch/5", "switch/11", "switch/106", "power", "switch" }) {
			new File("/dev/pda", f).delete();
		}
	}

	@Test
	public void rs485RoundTripTurnsTheLineOverTtyMT2() throws Exception {
		assertEquals(Adapt.DEVICE_TYPE_G6, Adapt.getDeviceType());
		try (DevicePeer peer = new DevicePeer("/dev/ttyMT2")) {
			COM com = COMReader.getCOMInstance("RS485");
			assertTrue(com.open("9600:E:8:1"));
			assertEquals("0", Files.readString(SEND));
			assertEquals(2, com.send(hexStringToBytes("A1B2")));
			assertEquals("1", Files.readString(SEND));
			assertEquals("A1B2", PrintHexString(peer.received(2, 2000)));
			peer.send(hexStringToBytes("9000"));
			byte[] buf = new byte[8];
			assertEquals(2, com.recv(buf));
			assertEquals("9000", PrintHexString(Arrays.copyOf(buf, 2)));
			assertEquals("0", Files.readString(SEND));
			com.close();
		}
	}

	@Test
	public void psamGivesAnswerToResetAndApduReplyThroughDeviceHub() throws Exception {
		try (DevicePeer card = new DevicePeer("/dev/pda/psam")) {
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
