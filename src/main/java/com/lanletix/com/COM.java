/*
 * Abstract byte-port contract that each port kind implements: open by name, close, send and
 * receive over a buffer slice, and clear pending input. The whole-array overloads pass the full
 * array to the slice forms and return 0 for a null array.
 */
package com.lanletix.com;

/**
* @description 接收/发送数据串口抽象类
*/
public abstract class COM {
	
	public abstract boolean open(String name);
	
	public abstract void close();
	
	/**
	* @param 要发送的数据，偏移量，长度
	* @return 发送成功的数据长度
	*/
	public abstract int send( byte[] data, int offset, int length );
	public int send( byte[] data ) {
		if( null == data ) {
			return 0;
		}
		
		return send(data, 0, data.length);
	}
	
	/**
	* @param 用来获取数据的buff、偏移、大小
	* @return 实际接收数据长度
	*/
	public abstract int recv( byte[] data, int offset, int length );
	public int recv( byte[] data ) {
		if( null == data ) {
			return 0;
		}
		
		return recv(data, 0, data.length);
	}
	
	public abstract void clear_input();
	
}
