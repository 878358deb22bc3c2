package com.lanletix.mcu;

import com.lorlanex.pda.mcu.impl.McuImpl;

public class MCUAdapter {
	
	private static MCU mcuAdapter = null;
	
	private static MCU getMCUAdapt() {
		if( null == mcuAdapter ) {
			mcuAdapter = new McuImpl();
		}
		return mcuAdapter;
	}
	
	/**
	 * Creates the McuImpl on first call, then returns it.
	 */
	public static MCU getMCUInstance() {
		return getMCUAdapt();
	}
}
