/*
 * Runs ports of a G6 against DevicePeer endpoints at the device paths its links open. The serial's
 * module digits enable PSAM and RS485. The RS485 test watches the send switch file rise to 1
 * during transmission and fall back to 0 once the reply is read. The scanner and MtkSerialLink
 * test checks that bytes a short read leaves behind stay for the next read. tearDown removes the
 * power and switch files the links created, so each test starts without them.
 */
package com.lanletix.com;

import static com.util.Helper.Helper_String.PrintHexString;
import static com.util.Helper.Helper_String.hexStringToBytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnetra.Adapt;
import com.evnetra.DevicePeer;
import com.evnetra.Link;
import com.lanletix.psam.PSAM;
import com.lanletix.psam.PSAMReader;
import com.ralvoro.port.mtk.MtkSerialLink;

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
		// Leaf files come first, so the power and switch directories are already empty when their
		// own delete runs; File.delete does not remove a non-empty directory.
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
			// Open leaves the send line at 0. Send raises it to 1, and it stays there until the
			// reply has been read.
			assertEquals("0", Files.readString(SEND));
			assertEquals(2, com.send(hexStringToBytes("A1B2")));
			assertEquals("1", Files.readString(SEND));
			assertEquals("A1B2", PrintHexString(peer.received(2, 2000)));
			peer.send(hexStringToBytes("9000"));
			byte[] buf = new byte[8];
			assertEquals(2, com.recv(buf));
			assertEquals("9000", PrintHexString(Arrays.copyOf(buf, 2)));
			assertEquals("0", Files.readString(SEND));
			peer.send(hexStringToBytes("ABCD1234"));
			// Four bytes arrive but each read takes only two, so the second read must return the
			// remainder the first one left.
			assertEquals("ABCD", PrintHexString(read(com::recv, 2)));
			assertEquals("1234", PrintHexString(read(com::recv, 2)));
			com.close();
		}
	}

	@Test
	public void scannerAndK6UhfLinksKeepWhatAShortReadLeaves() throws Exception {
		try (DevicePeer scanner = new DevicePeer("/dev/ttyMT3"); DevicePeer uhf = new DevicePeer("/dev/ttyMT2")) {
			for (Link link : new Link[] { Adapt.getLinkmanagerInstance().getLink("SCAN"), new MtkSerialLink() }) {
				assertTrue(link.open("9600:N:8:1"));
				(link instanceof MtkSerialLink ? uhf : scanner).send(hexStringToBytes("ABCD1234"));
				assertEquals("ABCD", PrintHexString(read(link::read, 2)));
				assertEquals("1234", PrintHexString(read(link::read, 2)));
				link.close();
				assertEquals(0, link.read(new byte[4]));
			}
		}
	}

	/**
	 * Reads at most len bytes through recv and trims the buffer to the count it returns, so a zero
	 * return gives an empty array.
	 */
	private static byte[] read(java.util.function.ToIntFunction<byte[]> recv, int len) {
		byte[] buf = new byte[len];
		return Arrays.copyOf(buf, recv.applyAsInt(buf));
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
