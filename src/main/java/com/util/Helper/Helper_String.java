package com.util.Helper;

public class Helper_String {
	
	/**
	 *  转换成16进制字符串
	 * @param byteArray
	 * @return
	 */
	public static String PrintHexString(byte[] byteArray) {
		StringBuilder build = new StringBuilder();
		// Two uppercase hex digits per byte with no separator, so {0x0A, 0xFF} gives "0AFF". A
		// null array throws.
		for (int ix = 0; ix < byteArray.length; ++ix) {
			String strHex = Integer.toHexString(byteArray[ix] & 0xFF);
			if (strHex.length() == 1) {
				strHex = "0" + strHex;
			}

			build.append(strHex.toUpperCase());
		}
		
		return build.toString();
	}
	
	/**
	 * 将字节码按分割字符 ， 转换成 字符串
	 * @param reportRow
	 * @param pos
	 * @param len
	 * @param splitstr   分割字符，跟在每个字节后面
	 * @return
	 */
	public static String Bytes2String(byte[] reportRow, int pos, int len, String splitstr )
	{
		// A null array, a non-positive len or an out-of-range span gives null, not an empty
		// string. A zero-length array passed through the shorter overloads also gives null.
		if (null == reportRow || pos < 0 || len <= 0 || pos + len > reportRow.length) {
			return null;
		}
		
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; ++i) {
			String strTemp = Integer.toHexString(reportRow[i + pos] & 0xFF);
			if (strTemp.length() == 1) {
				strTemp = "0" + strTemp;
			}
			
			sb.append(strTemp.toUpperCase());
			// The separator follows every byte, the last one included: {0x0A, 0xFF} with " " gives
			// "0A FF ". A null separator works like an empty one.
			if( splitstr != null )
			{
				sb.append(splitstr);
			}
		}

		return sb.toString();
		
	}
	
	/**
	 * 将字节码按分割字符 ， 转换成 字符串
	 * @param reportRow
	 * @param splitstr    分割字符，跟在每个字节后面
	 * @return
	 */
	public static String Bytes2String(byte[] reportRow, String splitstr )
	{
		if(null == reportRow)
		{
			return null;
		}
		
		return  Bytes2String(reportRow, 0, reportRow.length, splitstr);
	}
	
	/**
	 * 将字节码转换成 字符串（无分割字符）
	 * @param reportRow
	 * @param pos
	 * @param len
	 * @return
	 */
	public static String Bytes2String(byte[] reportRow, int pos, int len)
	{
		return Bytes2String(reportRow, pos, len, "");
	}
	
	/**
	 * 将字节码转换成 字符串（无分割字符）
	 * @param reportRow
	 * @return
	 */
	public static String Bytes2String(byte[] reportRow)
	{
		return Bytes2String(reportRow,"");
	}
	
	/*
	 * 将Byte转换为一个长度为2的16进制字符串
	 */
	public static String PrintHexString(byte b) {
		String Ret = "";
		try {
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			Ret = hex.toUpperCase();
		} catch (Exception E) {

		}

		return Ret;
	}
	
	/**
	 * 16进制字符串转换成为byte[]
	 * 
	 * @param hexString
	 * @return byte[]
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Uppercasing first lets lowercase digits match the table in charToByte.
		hexString = hexString.toUpperCase();
		// An odd-length string drops its last character, so "ABC" gives {0xAB}.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}
	
	/**
	 * 在字符串左边作对齐
	 *  
	 * @param str 目标字符串
	 * @param len 最大符串长度
	 * @param StringFillChar 填充字符
	 * @return
	 */
	public static String PadLeft( String str, int len,  char StringFillChar )
	{
		String deststr ="";
		
		int strlen= str.length();
		// A string already at or over len comes back unchanged and is never cut. PadLeft("7", 3,
		// '0') gives "007".
		if(strlen <len )
		{
			int srcwantlen = len - strlen;
			for(int i=0;i<srcwantlen;i++)
			{
				str = StringFillChar+str;
			}
			deststr= str;
		}
		else
		{
			deststr=str;
		}
		
		return deststr;
	}
	
	/**
	 * 在字符串 的右边作 对齐
	 * 
	 * @param str 目标字符串
	 * @param len 最大符串长度
	 * @param StringFillChar 填充字符
	 * @return
	 */
	public static String PadRight( String str, int len,  char StringFillChar )
	{
		String deststr ="";
		
		int strlen= str.length();
		if(strlen <len )
		{
			int srcwantlen = len - strlen;
			for(int i=0;i<srcwantlen;i++)
			{
				str = str + StringFillChar;
			}
			deststr= str;
		}
		else
		{
			deststr=str;
		}
		
		return deststr;
	}
		
	private static byte charToByte(char c) {
		// Any character outside 0-9 and A-F gives -1.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
	
	/*
	 * 从字符串的移除所有的指定符
	 */
	public static String remove(String str, char _char ) 
	{
		if(null == str )
		{
			return null;
		}
		
		StringBuffer buffer = new StringBuffer();
	    for (int i = 0; i < str.length(); i++) 
	    {
	    	char tempchar =str.charAt(i);
	        if (tempchar != _char ) 
	        {
	            buffer.append(tempchar);
	        }
	    }
	    
	    return buffer.toString();
	}
	
	/**
	 * 插入字符串到 某个指定位置
	 * @param str
	 * @param insertstr
	 * @param index  从0开始
	 * @return
	 */
	public static String insert(String str, String insertstr, int index ) {
		// index must lie between 0 and str.length(), or substring throws.
		return str.substring(0, index) +insertstr+str.substring(index, str.length());
	}
	
	/**
	 * 插入字符到 某个指定位置
	 * @param str
	 * @param _char
	 * @param index
	 * @return
	 */
	public static String insert(String str, char _char, int index ) {
		return str.substring(0, index) +_char+str.substring(index, str.length());
	}
}
