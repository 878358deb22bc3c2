/*
 * Encodes and decodes big-endian 16-bit fields and id/value pair lists for frame payloads.
 * PutPairs and PairsToString use the same layout, so for ids and values that fit their widths, one
 * reverses the other.
 */
package com.util.Helper;

import java.nio.ByteBuffer;

/**
 * Big-endian field helpers shared by the reader frames.
 */
public class Helper_Protocol {

	/**
	 * Reads the unsigned 16-bit value at off, high byte first (0..65535).
	 */
	public static int U16BytesToInt(byte[] b, int off) {
		// The & 0xFF masks stop sign extension: bytes 0x12 and 0xF4 give 0x12F4 = 4852, not a
		// negative number.
		return ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF);
	}

	/**
	 * The low 16 bits of v, high byte first.
	 */
	public static byte[] ReverseIntToU16Bytes(int v) {
		// Bits above 16 are dropped; for example, 70000 (0x11170) gives the bytes 0x11 and 0x70.
		return new byte[] { (byte) (v >> 8), (byte) v };
	}

	/**
	 * Puts "id,value&id,value" as [id U8][value, valueBytes wide] per pair.
	 */
	public static void PutPairs(ByteBuffer buf, String pairs, int valueBytes) {
		// An empty pair or one without a comma throws ArrayIndexOutOfBoundsException, and
		// non-digits throw NumberFormatException; bytes already put stay in buf.
		for (String pair : pairs.split("&")) {
			String[] iv = pair.split(",");
			buf.put((byte) Integer.parseInt(iv[0].trim()));
			int value = Integer.parseInt(iv[1].trim());
			// Any width other than 2 writes a single byte, so a value over 255 keeps only its low
			// 8 bits.
			if (valueBytes == 2) {
				buf.put(ReverseIntToU16Bytes(value));
			} else {
				buf.put((byte) value);
			}
		}
	}

	/**
	 * Reads [id U8][value, valueBytes wide] pairs from off as "id,value&id,value"; an incomplete
	 * pair at the end is ignored.
	 */
	public static String PairsToString(byte[] b, int off, int valueBytes) {
		StringBuilder sb = new StringBuilder();
		// The bound needs the pair's last byte to exist: with width 2 and 4 bytes from off, one
		// pair is read and the fourth byte is skipped.
		for (int i = off; i + valueBytes < b.length; i += 1 + valueBytes) {
			int value = (valueBytes == 2) ? U16BytesToInt(b, i + 1) : (b[i + 1] & 0xFF);
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(b[i] & 0xFF).append(",").append(value);
		}
		// Empty when no full pair fits after off.
		return sb.toString();
	}
}
