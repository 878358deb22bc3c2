package com.lanletix.psam;

public abstract class PSAM {
	/**
	* @param 接触式、非接触式
	* @return 卡片信息
	*/
	public abstract byte[] open(String param);
	
	/**
	* @param 关闭当前开启的类型
	*/
	public abstract void close();
	
	/**
	* @param APDU指令,偏移量，APDU长度
	* @return APDU返回数据
	*/
	public abstract byte[] xfer(byte[] pData, int offset, int nLen);
	/**
	 * A null command returns null; otherwise the whole array is sent.
	 */
	public byte[] xfer(byte[] pData) {
		if( null == pData ) {
			return null;
		}
		
		return xfer(pData, 0, pData.length);
	}
	
}
