/*
 * Creates one McuImpl on the first request and returns the stored MCU on later calls.
 */
package com.lanletix.mcu;

import com.lorlanex.pda.mcu.impl.McuImpl;

public class MCUAdapter {
	
	private static MCU mcu = null;
	
	private static MCU getMCUAdapt() {
		if( null == mcu ) {
			mcu = new McuImpl();
		}
		return mcu;
	}
	
	public static MCU getMCUInstance() {
		return getMCUAdapt();
	}
}
