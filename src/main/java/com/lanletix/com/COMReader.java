/*
 * Hands out one lazily created COM port per kind, chosen by name. Each getter is synchronized on
 * the class, so concurrent first calls create a single port, and every later caller shares that
 * same object and its open state.
 */
package com.lanletix.com;

import com.lorlanex.pda.sam.EsamPort;
import com.lorlanex.pda.sam.ResamPort;
import com.lorlanex.pda.irda.IrdaPort;
import com.lorlanex.pda.irda.LaserIrdaPort;
import com.lorlanex.pda.uhf.UhfCom;
import com.lorlanex.pda.serial.Rs232Com;
import com.lorlanex.pda.serial.Rs485Com;

public class COMReader {
	
	/*
	 * irda
	 */
	private static COM irdaCom = null;
	public static synchronized COM getIrdaCom() {
		if( null == irdaCom ) {
			irdaCom = new IrdaPort();
		}
		
		return irdaCom;
	}

	/*
	 * esam
	 */
	private static COM esamCom = null;
	public static synchronized COM getEsamCom() {
		if( null == esamCom ) {
			esamCom = new EsamPort();
		}
		
		return esamCom;
	}

	/*
	 * resam
	 */
	private static COM resamCom = null;
	public static synchronized COM getREsamCom() {
		if( null == resamCom ) {
			resamCom = new ResamPort();
		}
		
		return resamCom;
	}
	
	/*
	 * rs232
	 */
	private static COM rs232Com = null;
	public static synchronized COM getRs232Com() {
		if( null == rs232Com ) {
			rs232Com = new Rs232Com();
		}
		
		return rs232Com;
	}
	
	/*
	 * rs485
	 */
	private static COM rs485Com = null;
	public static synchronized COM getRs485Com() {
		if( null == rs485Com ) {
			rs485Com = new Rs485Com();
		}
		
		return rs485Com;
	}
	
	/*
	 * rfext
	 */
	private static COM rfextCom = null;
	public static synchronized COM getRfextCom() {
		if( null == rfextCom ) {
			rfextCom = new UhfCom();
		}
		
		return rfextCom;
	}
	
	/*
	 * Laser Irda 
	 */
	private static COM laserIrCom = null;
	public static synchronized COM getLaserIrCom(){
		if(null==laserIrCom){
			laserIrCom = new LaserIrdaPort();
		}
		return laserIrCom;
	}
	
	/**
	 * Names match case-insensitively, so "rs232" and "RS232" both return the shared Rs232Com, and
	 * RFExt maps to UhfCom. A null or unknown name yields null.
	 */
	public static COM getCOMInstance( String name ) {
		if( null==name ) { 
			return null;
		}
		
		// This method is not synchronized itself; single creation comes from the per-kind getters
		// it calls.
		if( name.equalsIgnoreCase("IRDA") ) {
			return getIrdaCom();
		} else if(name.equalsIgnoreCase("ESAM")) {
			return getEsamCom();
		} else if(name.equalsIgnoreCase("RS232")) {
			return getRs232Com();
		} else if(name.equalsIgnoreCase("RS485")) {
			return getRs485Com();
		} else if(name.equalsIgnoreCase("RFExt")) {
			return getRfextCom();
		} else if(name.equalsIgnoreCase("LaserIRDA")) {
			return getLaserIrCom();
		} else if(name.equalsIgnoreCase("RESAM")) {
			return getREsamCom();
		}
		
		return null;
	}
	
}
