/*
 * Base for per device property providers: subclasses supply the version, serial number, feature
 * support and module model lookups. The protected helpers turn a small number into a module model
 * string. They return null for numbers they do not know, except getSCANNERModel, which falls back
 * to SE955.
 */
package com.evnetra;

public abstract class PropertiesManager {
	public abstract String getVersion();
	public abstract String getSN();
	public abstract boolean support( String item );
	public abstract String getDeviceModel( String device );
	
	/**
	 * Numbers 1, 2 and 10 map directly; any number other than these and 12 gives null.
	 */
	protected String getRFIDModel( int last_number, int device_code ){
		switch(last_number){
			case 1:
				return "CL7206D2";
			case 2:
				return "CL7206D3";
			case 10:
				return "CL7206E1";
			// Number 12 depends on the device code: 2 (HF) gives CL7206E1, anything else gives CL7206D2.
			case 12:
			{
				if( 2 == device_code ){
					return "CL7206E1";
				}else{
					return "CL7206D2";
				}
			}
			default:
				return null;
		}
	}
	
	/**
	 * Unlike the other helpers this never returns null: an unknown number such as 5 yields SE955,
	 * the same as 1.
	 */
	protected String getSCANNERModel( int last_number ){
		switch(last_number){
		case 1:
			return "SE955";
		case 2:
			return "UE966";
		case 10:
			return "SE4750";
		case 11:
			return "E480";
		case 12:
			return "EM3085";
		default:
			return "SE955";
		}
	}

	/**
	 * These helpers return null for every number they do not list, so callers must handle null.
	 */
	protected String getPSAMModel( int last_number ){
		switch(last_number){
			case 1:
				return "7202PSAM-001";
			case 2:
				return "7202PSAM-002";
			default:
				return null;
		}
	}
	
	protected String getESAMModel( int last_number ){
		switch(last_number){
			case 1:
				return "SecurityUnit-1.0";
			case 2:
				return "SecurityUnit-2.0";
			default:
				return null;
		}
	}
	
	/**
	 * The IRDA, MCU, RS232, RS485, backup battery, RESAM and laser IRDA helpers each know only
	 * number 1.
	 */
	protected String getIRDAModel( int last_number ){
		switch(last_number){
			case 1:
				return "7202IR-001";
			default:
				return null;
		}
	}
	
	protected String getMCUModel( int last_number ){
		switch(last_number){
			case 1:
				return "7202MCU-001";
			default:
				return null;
		}
	}

	protected String getRS232Model( int last_number ){
		switch(last_number){
			case 1:
				return "7202RS232-001";
			default:
				return null;
		}
	}
	
	protected String getRS485Model( int last_number ){
		switch(last_number){
			case 1:
				return "7202RS485-001";
			default:
				return null;
		}
	}

	protected String getBackupBatModel( int last_number ){
		switch(last_number){
			case 1:
				return "DTR-7202K-061";
			default:
				return null;
		}
	}
	
	protected String getRESAMModel( int last_number ){
		switch(last_number){
			case 1:
				return "RESAM-1.0";
			default:
				return null;
		}
	}
	
	protected String getLaserIRDAModel( int last_number ){
		switch(last_number){
			case 1:
				return "LaserIR-1.0";
			default:
				return null;
		}
	}

}
