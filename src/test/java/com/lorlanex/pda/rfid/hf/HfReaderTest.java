/*
 * Tests HfReader on a G7 and, separately, FrameTransceiver's wait. The first test answers each
 * exact request with a fixed reply and expects reader information and an ISO 14443A serial. In the
 * second, a stale reply is preloaded and a thread posts the right frame after 200 ms. waitResponse
 * must return that frame, not the stale one.
 */
package com.lorlanex.pda.rfid.hf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnetra.DevicePeer;
import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_80;
import com.lorlanex.pda.rfid.cl06x.transport.FrameTransceiver;
import com.util.Helper.Helper_String;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * HfReader on a G7, whose "HF" link is the module stream /dev/pda/HF played by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class HfReaderTest {

	@Test
	public void readerInformationAndIso14443aSerial() throws Exception {
		ShadowSystemProperties.override("ro.serialno", "G7000000000000000");
		Map<String, String> replies = Map.of(
				"AA010000009403", "AA0100000A0001020300084846303122DE",
				"AA028000020001CC2E", "AA028000050411223344EB23");
		try (DevicePeer module = new DevicePeer("/dev/pda/HF")) {
			// Chunks are looked up whole, so a request matches only if it arrives in a single
			// write.
			module.answer(chunk -> Helper_String.hexStringToBytes(replies.get(Helper_String.PrintHexString(chunk))));
			HfReader hf = new HfReader();
			assertTrue(hf.OpenConnect(tag -> { }));
			try {
				assertEquals("V1.2.3|HF01", hf.GetReaderInformation());
				// the reply's MID 0x80 reaches waitResponse
				assertEquals("0411223344", hf.GetISO14443ASN("0", "01"));
			} finally {
				hf.CloseConnect();
			}
		}
	}

	@Test
	public void aLateReplyPendingBeforeTheWaitIsDroppedAndTheOwnReplyAwaited() throws Exception {
		FrameTransceiver transceiver = new FrameTransceiver() { };
		// the reader information reply to an earlier, timed-out request
		transceiver.pendingFrame = new BaseFrame(Helper_String.hexStringToBytes("AA0100000A0001020300084846303122DE"));
		Thread reply = new Thread(() -> {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
			// Both the write and the notify happen while holding frameLock, because notify
			// requires owning that monitor.
			synchronized (transceiver.frameLock) {
				transceiver.pendingFrame = new BaseFrame(Helper_String.hexStringToBytes("AA028000050411223344EB23"));
				transceiver.frameLock.notify();
			}
		});
		reply.start();
		Frame_0010_80 frame = transceiver.waitResponse(Frame_0010_80.class);
		// A null frame passes through as null, so the assertion fails with a message instead of
		// throwing.
		assertEquals("0411223344", frame == null ? null : frame.GetReturnData());
	}
}
