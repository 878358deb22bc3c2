/*
 * Base for switch controllers that enable or disable a named device, plus a lookup from name to
 * switch code.
 */
package com.evnetra;

public abstract class SwitchManager {

	public abstract boolean enable(String device_name);
	public abstract boolean disable(String device_name);
	
	public final static int SwitchBegin = 100;
	public final static int RS485Send = 101;
	public final static int TrigScanner = 102;
	public final static int SerialOff = 103;
	public final static int McuSleep = 104;
	public final static int KeyReturn = 105;
	public final static int Switch485TR = 106;
	
	/**
	 * Returns the code from Device.convertDevice when it is nonzero. Otherwise it matches the name
	 * against the six switch names, ignoring case, so "trigscanner" gives 102, and it returns 0
	 * when nothing matches.
	 */
	public static int convertSwitch( String devicename ){
		int convert = Device.convertDevice(devicename);
		if( 0 != convert ){
			return convert;
		}
		
		if( devicename.equalsIgnoreCase("RS485Send") ){
			return RS485Send;
		}else if( devicename.equalsIgnoreCase("TrigScanner") ){
			return TrigScanner;
		}else if( devicename.equalsIgnoreCase("SerialOff") ){
			return SerialOff;
		}else if( devicename.equalsIgnoreCase("McuSleep") ){
			return McuSleep;
		}else if( devicename.equalsIgnoreCase("KeyReturn") ){
			return KeyReturn;
		}else if( devicename.equalsIgnoreCase("Switch485TR") ){
			return Switch485TR;
		}else{
			return 0;
		}
	}
}
