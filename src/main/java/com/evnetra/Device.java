/*
 * Maps a module name to a numeric code through a chain of case-insensitive comparisons. Null and
 * unrecognised names both give 0, so callers can treat 0 as unknown.
 */
package com.evnetra;

/**
 * Device names and their codes. Names match ignoring case; any other name gives 0.
 */
public class Device {

	public static int convertDevice( String devicename ){
		if( null == devicename ){
			return 0;
		}

		if( devicename.equalsIgnoreCase("UHF") ){
			return 1;
		}else if( devicename.equalsIgnoreCase("HF") ){
			return 2;
		}else if( devicename.equalsIgnoreCase("1DSCANNER") || devicename.equalsIgnoreCase("SCANNER") ){
			return 3;
		}else if( devicename.equalsIgnoreCase("PSAM") ){
			return 5;
		}else if( devicename.equalsIgnoreCase("RESAM") ){
			return 6;
		}else if( devicename.equalsIgnoreCase("ESAM") ){
			return 7;
		}else if( devicename.equalsIgnoreCase("IRDA") ){
			return 8;
		}else if( devicename.equalsIgnoreCase("MCU") ){
			return 9;
		}else if( devicename.equalsIgnoreCase("RS232") ){
			return 10;
		}else if( devicename.equalsIgnoreCase("RS485") ){
			return 11;
		}else if( devicename.equalsIgnoreCase("BackupPower") ){
			return 12;
		}else if( devicename.equalsIgnoreCase("LaserIRDA") ){
			return 16;
		}else if( devicename.equalsIgnoreCase("PSAM2") ){
			return 17;
		}else{
			return 0;
		}
	}
}
