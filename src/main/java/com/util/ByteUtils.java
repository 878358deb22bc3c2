/*
 * Static helpers that read big- or little-endian 16-bit values and big-endian 32-bit values from a
 * byte array, and reverse a byte range in place. Null or out-of-range input never throws: the
 * readers return 0, which callers cannot tell from a real zero, and reverse does nothing.
 */
package com.util;

public class ByteUtils {
	public static short toBE16(byte[] buffer, int offset) {
		if (null == buffer || buffer.length < offset + 2) {
			return 0;
		}
		// Masking with 0xff stops sign extension, so bytes 0x12, 0x34 give 0x1234, and 0xFF, 0xFE
		// give (short) 0xFFFE, which is -2.
		int high = (buffer[offset+0] & 0xff) << 8;
		int low = buffer[offset+1] & 0xff;
		return (short) ((high | low) & 0xffff);
	}

	public static short toBE16(byte[] buffer) {
		if(null == buffer)
		{
			return 0;
		}
		
		return toBE16(buffer, 0);
	}
	
	public static short toLE16(byte[] buffer, int offset) {
		if (null == buffer || buffer.length < offset + 2) {
			return 0;
		}
		// The byte order is swapped compared with toBE16, so bytes 0x34, 0x12 give 0x1234.
		short high = (short) (buffer[offset+1] & 0xff);
		high <<= 8;
		short low = (short) (buffer[offset+0] & 0xff);
		return (short) (high | low);
	}
	
	public static short toLE16(byte[] buffer) {
		if(null == buffer)
		{
			return 0;
		}
		
		return toLE16(buffer, 0);
	}

	public static int toBE32(byte[] buffer, int offset) {
		if (null == buffer || buffer.length < offset + 4) {
			return 0;
		}

		int byte0 = buffer[offset+0] & 0xff;
		int byte1 = buffer[offset+1] & 0xff;
		int byte2 = buffer[offset+2] & 0xff;
		int byte3 = buffer[offset+3] & 0xff;

		return ((((byte0 << 8) | byte1) << 8) | byte2) << 8 | byte3;
	}

	public static int toBE32(byte[] buffer) {
		if(null == buffer)
		{
			return 0; 
		}
		
		return toBE32(buffer, 0);
	}
	
	
	
	public static void reverse(byte[] buffer, int offset, int length)
	{
		if(null == buffer || offset < 0 || length <= 0 || offset+length > buffer.length )
		{
			return;
		}
		
		int i = offset ;
		int j = offset + length -1 ;
		// Swaps length/2 pairs working in from both ends, so with an odd length the middle byte
		// stays where it is.
		for(i = offset ; i < offset + (length >> 1); i++, j--)
		{
			byte temp = buffer[i];
			buffer[i] =  buffer[j];
			buffer[j] = temp;
		}
		
	}
	
	public static void reverse(byte[] buffer)
	{
		if(null == buffer)
		{
			return ;
		}
		
		reverse(buffer,0, buffer.length );
		
	}

}
