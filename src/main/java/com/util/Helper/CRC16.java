/*
 * Computes a 16-bit CRC most significant bit first, starting from 0, using a lookup table built
 * once at class load. Call reset between messages and read checksum after the update calls.
 */
package com.util.Helper;

/**
 * Table-driven 16-bit CRC using the polynomial 0x8005.
 */

public class CRC16 {
	static final int divisorCRC16 = 0x8005; 
	
	public static int DEBUG_LEV = 0;
	
	protected int workingCRC;

	private static final short[] xorTable;

	public CRC16()
	{
		reset();
	}
	
	public void reset() {
		workingCRC = 0;
	}
	
	public short checksum() {
		return (short) (workingCRC & 0xffff);
	}
	
	public int update(byte b) {
		// The table index uses only bits 8..15, so higher bits left by the shift or by
		// sign-extended entries never reach checksum.
		workingCRC = (workingCRC << 8)
				^ xorTable[((workingCRC >>> 8) ^ b) & 0xff];
		
		return workingCRC;
	}

	public int update(byte[] b, int offset, int length) {
		// Takes length bytes from offset.
		for (int i = offset; i < offset + length; i++) {
			workingCRC = (workingCRC << 8)
					^ xorTable[((workingCRC >>> 8) ^ b[i]) & 0xff];
		}	
		return workingCRC;
	}

		
	static {
		xorTable = generateTable();
	}

	private static short[] generateTable() {
		short[] result = new short[256];

		for (int i = 0; i < result.length; i++) {
			// Each entry runs i through 8 polynomial steps: for i = 1 the eighth shift sets bit
			// 16, the XOR gives 0x18005, and the stored entry is 0x8005.
			int temp = i << 8;
			for (int j = 0; j < 8; j++) {
				temp <<= 1;
				if ((temp & 0x10000) > 0) {
					temp ^= divisorCRC16;
				}
			}
			result[i] = (short) (temp & 0xffff);
		}

		return result;
	}
}
