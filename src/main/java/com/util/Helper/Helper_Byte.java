/*
 * Converts int and short values to and from big-endian byte arrays, with the high byte first.
 */
package com.util.Helper;

public class Helper_Byte {
	/*
	 * 将int转为高字节在前、长度为4的byte数组
	 * @param needInt 
	 * @return
	 */
	public static byte[] int2Byte(int needInt) {
		byte[] byteNum = new byte[4];
		for (int ix = 0; ix < 4; ++ix) {
			int offset = 8 * (3 - ix);
			byteNum[ix] = (byte) ((needInt >> offset) & 0xFF);
		}

		return byteNum;
	}

	/**
	 * 将高字节在前的byte数组转为int
	 */
	public static int byte2Int(byte[] byteNum) {
		int num = 0;
		for (int ix = 0; ix < byteNum.length; ++ix) {
			// Byte ix is shifted left by 24 - 8*ix, so {0x01,0x02,0x03,0x04} gives 0x01020304,
			// while the two-byte array {0x01,0x02} gives 0x01020000.
			num += (byteNum[ix] & 0xFF) << (8 * (3 - ix));
		}

		return num;
	}

	/*
	 * 将short转为高字节在前、长度为2的byte数组
	 * @param needShort 
	 * @return
	 */
	public static byte[] short2Byte(short needShort) {
		byte[] byteNum = new byte[2];
		for (int ix = 0; ix < 2; ++ix) {
			int offset = 8 * (1 - ix);
			byteNum[ix] = (byte) ((needShort >> offset) & 0xFF);
		}

		return byteNum;
	}

	/**
	 * 将高字节在前的byte数组转为short
	 */
	public static short byte2Short(byte[] byteNum) {
		short num = 0;
		for (int ix = 0; ix < byteNum.length; ++ix) {
			// The compound += narrows the sum to short on every pass, so {0xFF,0xFF} gives 0xFF00
			// and then 0xFFFF, which is -1.
			num += (byteNum[ix] & 0x00FF) << (8 * (1 - ix));
		}

		return num;
	}
	
	/**
	 * Reads the two bytes at Start and Start+1 in the same high-first order; an index past the end
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static short byte2Short(byte[] byteNum, int Start) {
		short num = 0;
		for (int ix = Start ; ix < Start + 2; ++ix) {
			num += (byteNum[ix] & 0x00FF) << (8 * (1 - (ix - Start)));
		}

		return num;
	}
}
