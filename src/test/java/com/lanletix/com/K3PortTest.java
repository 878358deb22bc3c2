/*
 * Tests the RFExt port of a K3 whose serial enables only UHF, over /dev/ttySAC1. Nothing moves
 * before open, a round trip works after it, and clear_input drops bytes that arrived earlier. An
 * unknown port name gives no COM at all. RS232, a known name with no link on K3, gives a COM that
 * fails to open and sends nothing.
 */
package com.lanletix.com;

import static com.util.Helper.Helper_String.PrintHexString;
import static com.util.Helper.Helper_String.hexStringToBytes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evnetra.Adapt;
import com.evnetra.DevicePeer;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class K3PortTest {

	@Before
	public void setUp() {
		// digits 4..7 "1000": UHF only
		ShadowSystemProperties.override("ro.serialno", "K3001000ABCD1234");
	}

	@After
	public void tearDown() {
		// power/1 and switch/1 go before their parent directories, so those deletes can succeed.
		for (String f : new String[] { "power/1", "switch/1", "power", "switch" }) {
			new File("/dev/pda", f).delete();
		}
	}

	@Test
	public void rfextRoundTripOverTtySAC1() throws Exception {
		assertEquals(Adapt.DEVICE_TYPE_K3, Adapt.getDeviceType());
		COM com = COMReader.getCOMInstance("RFExt");
		byte[] buf = new byte[8];
		// before open nothing moves
		assertEquals(0, com.send(hexStringToBytes("A1B2")));
		assertEquals(0, com.recv(buf));
		// The peer exists only after the closed-port checks, so those calls had no endpoint to
		// reach.
		try (DevicePeer peer = new DevicePeer("/dev/ttySAC1")) {
			assertTrue(com.open("115200:N:8:1"));
			assertEquals(2, com.send(hexStringToBytes("A1B2")));
			assertEquals("A1B2", PrintHexString(peer.received(2, 2000)));
			peer.send(hexStringToBytes("9000"));
			assertEquals(2, com.recv(buf));
			assertEquals("9000", PrintHexString(Arrays.copyOf(buf, 2)));
			com.close();
		}
	}

	@Test
	public void clearInputDropsWhatArrivedBefore() throws Exception {
		COM com = COMReader.getCOMInstance("RFExt");
		byte[] buf = new byte[8];
		try (DevicePeer peer = new DevicePeer("/dev/ttySAC1")) {
			assertTrue(com.open("9600:N:8:1"));
			// This arrives after open but before clear_input, so only the later 9000 may come back
			// from recv.
			peer.send("JUNK".getBytes());
			com.clear_input();
			peer.send(hexStringToBytes("9000"));
			assertEquals(2, com.recv(buf));
			assertEquals("9000", PrintHexString(Arrays.copyOf(buf, 2)));
			com.close();
		}
	}

	@Test
	public void unknownOrUnservedPortsGiveNoRoundTrip() {
		assertNull(COMReader.getCOMInstance("COM1"));
		// K3 has no RS232 link
		COM rs232 = COMReader.getCOMInstance("RS232");
		assertFalse(rs232.open("9600:N:8:1"));
		assertEquals(0, rs232.send(hexStringToBytes("A1")));
	}
}
