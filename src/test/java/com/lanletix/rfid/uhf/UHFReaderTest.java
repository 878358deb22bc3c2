/*
 * Plays the reader module from a table. play stores request and reply hex strings and returns the
 * requests joined. answer splits each chunk the reader writes into frames and looks each one up.
 * assertSent finally checks that exactly those requests arrived, in order. connect passes
 * tags::add as the tag callback, so inventoried tags land in the queue.
 */
package com.lanletix.rfid.uhf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnetra.DevicePeer;
import com.lanletix.rfid.EPCModel;
import com.util.Helper.Helper_String;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * UHFReader on a G7, whose "UHF" link is the HF module stream /dev/pda/HF. The test plays the
 * reader module: it answers each request frame it knows by its exact bytes and stays silent on
 * any other.
 */
@RunWith(RobolectricTestRunner.class)
public class UHFReaderTest {
	private static final String SET_POWER = "AA02010004011E021E3920";
	private static final String SET_POWER_OK = "AA020100010092F3";

	/**
	 * Filled by play and read by answer on the peer's side. A frame with no entry gets an empty
	 * reply, so the reader hears nothing for it.
	 */
	private final Map<String, String> replies = new HashMap<>();
	private final LinkedBlockingQueue<EPCModel> tags = new LinkedBlockingQueue<>();
	private DevicePeer module;

	@Before
	public void connect() throws Exception {
		ShadowSystemProperties.override("ro.serialno", "G7000000000000000");
		module = new DevicePeer("/dev/pda/HF");
		module.answer(this::answer);
		assertEquals(0, UHFReader._Config.OpenConnect(false, tags::add));
	}

	@After
	public void close() throws Exception {
		UHFReader._Config.CloseConnect();
		module.close();
	}

	/** The replies to each frame in the chunk, null for none. */
	private byte[] answer(byte[] chunk) {
		String out = "";
		for (int i = 0; i + 5 <= chunk.length;) {
			// The frame length is taken big-endian from bytes 3 and 4, plus 7 framing bytes.
			// SET_POWER has 0x0004 there, so it spans 11 bytes, the 22 hex digits of the constant.
			// min keeps a truncated frame inside the chunk.
			int end = Math.min(chunk.length, i + 7 + ((chunk[i + 3] & 0xFF) << 8 | (chunk[i + 4] & 0xFF)));
			out += replies.getOrDefault(Helper_String.PrintHexString(Arrays.copyOfRange(chunk, i, end)), "");
			i = end;
		}
		return Helper_String.hexStringToBytes(out);
	}

	/** Sets request/reply pairs; gives the requests one after another. */
	private String play(String... pairs) {
		String requests = "";
		for (int i = 0; i < pairs.length; i += 2) {
			replies.put(pairs[i], pairs[i + 1]);
			requests += pairs[i];
		}
		return requests;
	}

	private void assertSent(String requests) throws Exception {
		// Two hex digits make one byte, so the peer waits for half the string's length.
		assertEquals(requests, Helper_String.PrintHexString(module.received(requests.length() / 2, 2000)));
	}

	@Test
	public void powerInventoryTagWriteAndRefusedSetting() throws Exception {
		// Pairs follow the order in which the calls below send them, because assertSent compares
		// the joined requests byte for byte. AA02FF0000A40F is listed twice since it is sent
		// twice; the map keeps one entry with an empty reply.
		String sent = play("AA020200002828", "AA02020004011E021E3A10",
				SET_POWER, SET_POWER_OK,
				// inventory: the status reply, one 6C tag upload, the end-of-inventory upload
				"AA02100002010171AD", "AA021000010046F6"
						+ "AA12000013000C112233445566778899AABBCC300001013CF3EA" + "AA12010001001570",
				"AA02FF0000A40F", "", "AA02FF0000A40F", "",
				"AA0211000C010100020002112200000000B35A", "AA0211000100D2F5",
				"AA0203000102BAFF", "AA0203000101BAF5");
		assertEquals(30, UHFReader._Config.GetANTPowerParam());
		assertEquals(0, UHFReader._Config.SetANTPowerParam(2, 30));

		UHF uhf = UHFReader.getUHFInstance();
		assertEquals("0", uhf.Read_EPC("1|1"));
		// The tag arrives through the callback given in connect, not on this thread, so poll waits
		// up to two seconds.
		EPCModel tag = tags.poll(2, TimeUnit.SECONDS);
		assertEquals("112233445566778899AABBCC", tag._EPC);
		assertEquals("3000", tag._PC);
		assertEquals(1, tag._ANT_NUM);
		assertEquals(60, tag._RSSI);
		UHFReader._Config.Stop();

		assertEquals("0|Success", uhf.WriteEPC("1|1|2|1122"));
		// the end-of-inventory upload was no tag
		assertTrue(tags.isEmpty());
		// SetFrequency(2) refused with code 1
		assertEquals(1, UHFReader._Config.SetFrequency(2));
		assertSent(sent);
	}

	@Test
	public void upgradeSendsTheFileInPacketsThenRestarts() throws Exception {
		byte[] file = new byte[258];
		// A 258-byte file leaves two bytes after the first 256-byte packet. The upgrade must
		// therefore send one full zero packet and then a two-byte packet ending DE AD.
		file[256] = (byte) 0xDE;
		file[257] = (byte) 0xAD;
		Path path = Files.write(Files.createTempFile("uhf", ".bin"), file);
		String accepted = "AA040100010093E3";
		String sent = play("AA040100040000000040E8", accepted,
				"AA0401010400000000" + "00".repeat(256) + "85BA", accepted,
				"AA0401000600000001DEAD47A0", accepted,
				"AA04010004FFFFFFFFC0C1", accepted,
				"AA010F000094CF", "AA010F000100CA78");
		try {
			assertTrue(UHFReader.getUHFInstance().UpdateSoft(path.toString()));
		} finally {
			Files.delete(path);
		}
		assertSent(sent);
	}

	@Test
	public void frameLayerResyncsWaitsAndDropsBadOrForeignReplies() throws Exception {
		// garbage, then a start byte whose length (AA02) is over 1024 and hides the real start
		// byte; the reply itself arrives in two pieces
		module.answer(chunk -> {
			try {
				module.send(Helper_String.hexStringToBytes("1337AA0000" + "AA02020004011E"));
				// Keeps the two pieces apart long enough that the reader sees them in separate
				// reads.
				Thread.sleep(50);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return Helper_String.hexStringToBytes("021E3A10");
		});
		assertEquals(30, UHFReader._Config.GetANTPowerParam());

		module.answer(this::answer);
		// the right reply with a bad CRC
		play(SET_POWER, "AA020100010092F4");
		// This gives -1, as does the next case. The last pair shows the same request still
		// succeeds once the reply is right.
		assertEquals(-1, UHFReader._Config.SetANTPowerParam(2, 30));
		// a GetPower reply to SetPower
		play(SET_POWER, "AA0202000100AEF3");
		assertEquals(-1, UHFReader._Config.SetANTPowerParam(2, 30));
		play(SET_POWER, SET_POWER_OK);
		assertEquals(0, UHFReader._Config.SetANTPowerParam(2, 30));
	}
}
