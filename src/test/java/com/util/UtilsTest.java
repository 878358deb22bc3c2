/*
 * Unit checks for the utility classes. They cover the SystemUtils file, property and locale
 * helpers; the fixed-capacity ByteQueue; big- and little-endian reads in ByteUtils; CRC16 over
 * whole and offset slices; and the Helper_Byte and Helper_String conversions.
 */
package com.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.util.Helper.CRC16;
import com.util.Helper.Helper_Byte;
import com.util.Helper.Helper_String;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private static byte[] hex(String s) {
		return Helper_String.hexStringToBytes(s);
	}

	@Test
	public void systemUtils() throws Exception {
		File f = File.createTempFile("utils", ".txt");
		Files.writeString(f.toPath(), "a\r\nb");
		// CRLF becomes LF and a newline follows the last line; once the file is deleted it reads
		// as an empty string.
		assertEquals("a\nb\n", SystemUtils.ReadTxtFile(f.getPath()));
		f.delete();
		assertEquals("", SystemUtils.ReadTxtFile(f.getPath()));

		ShadowSystemProperties.override("ro.serialno", "K3A0010000000001");
		assertEquals("K3A0010000000001", SystemUtils.getSystemProperties("ro.serialno"));
		assertEquals("K3A0010000000001", SystemUtils.getSystemProperties("ro.serialno", "none"));
		// an unset property reads as empty, which the default does not replace
		assertEquals("", SystemUtils.getSystemProperties("persist.no.such", "none"));

		Locale saved = Locale.getDefault();
		try {
			Locale.setDefault(Locale.CHINA);
			// CHINA carries country CN and CHINESE has no country, so isCN depends on the country,
			// not only the language.
			assertTrue(SystemUtils.isCN());
			Locale.setDefault(Locale.CHINESE);
			assertFalse(SystemUtils.isCN());
		} finally {
			Locale.setDefault(saved);
		}
	}

	@Test
	public void byteQueueWrapsAround() throws Exception {
		ByteQueue q = new ByteQueue(4);
		// With capacity 4, three bytes go in and two come out, leaving 03. Three more then fill
		// the queue as 03 04 05 06 with the write position wrapped past the end, so free is 0.
		q.enqueue(hex("010203"));
		byte[] out = new byte[4];
		q.dequeue(out, 0, 2);
		q.enqueue(hex("040506"));
		assertEquals(0, q.free());
		try {
			// A full queue throws on enqueue, and the emptied queue below throws on dequeue.
			q.enqueue(hex("07"));
			fail();
		} catch (Exception e) {
		}
		q.dequeue(out, 0, 4);
		assertArrayEquals(hex("03040506"), out);
		try {
			q.dequeue(out, 0, 1);
			fail();
		} catch (Exception e) {
		}
	}

	@Test
	public void byteUtils() {
		assertEquals(0x12345678, ByteUtils.toBE32(hex("12345678")));
		// Offset 1 skips the leading 00, so the big-endian read gives FF12 and the little-endian
		// read gives 12FF.
		assertEquals((short) 0xFF12, ByteUtils.toBE16(hex("00FF12"), 1));
		assertEquals((short) 0x12FF, ByteUtils.toLE16(hex("00FF12"), 1));
		byte[] b = hex("0102030405");
		// Positions 1 to 3, holding 02 03 04, are reversed in place, and the bytes on either side
		// are unchanged.
		ByteUtils.reverse(b, 1, 3);
		assertArrayEquals(hex("0104030205"), b);
	}

	@Test
	public void crc16() {
		byte[] b = "123456789".getBytes();
		CRC16 crc = new CRC16();
		crc.update(b, 0, b.length);
		// Only the low 16 bits of checksum are compared.
		assertEquals(0xFEE8, crc.checksum() & 0xFFFF);
		// a slice after a header
		crc.reset();
		// After reset, offset 2 skips the AA header, so the same nine bytes must give the same
		// value.
		crc.update("AA123456789".getBytes(), 2, 9);
		assertEquals(0xFEE8, crc.checksum() & 0xFFFF);
	}

	@Test
	public void helperByte() {
		assertArrayEquals(hex("12345678"), Helper_Byte.int2Byte(0x12345678));
		assertEquals(0x12345678, Helper_Byte.byte2Int(hex("12345678")));
		assertArrayEquals(hex("ABCD"), Helper_Byte.short2Byte((short) 0xABCD));
		assertEquals((short) 0xABCD, Helper_Byte.byte2Short(hex("00ABCD"), 1));
	}

	@Test
	public void helperString() {
		assertArrayEquals(new byte[] { 0x0A, (byte) 0xFF }, hex("0aff"));
		assertEquals("0AFF", Helper_String.PrintHexString(hex("0AFF")));
		assertEquals("0A FF ", Helper_String.Bytes2String(hex("0AFF"), " "));
		assertEquals("007", Helper_String.PadLeft("7", 3, '0'));
		assertEquals("12:34", Helper_String.insert(Helper_String.remove("1-234", '-'), ':', 2));
	}
}
