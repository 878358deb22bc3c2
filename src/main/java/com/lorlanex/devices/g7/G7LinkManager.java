/*
 * Gives out the G7's module links by name. getLink picks a private getter for the name, and each
 * getter creates its Link subclass on first use and caches it in a field. The fields are the
 * class's only state, so every caller asking for a module gets the same object, and anything one
 * caller does to it, such as opening or closing it, is seen by all others. pause and goon leave
 * the cached links untouched.
 */
package com.lorlanex.devices.g7;

import com.lorlanex.devices.HfLink;
import com.lorlanex.devices.IrdaLink;
import com.lorlanex.devices.LaserIrdaLink;
import com.lorlanex.devices.McuLink;
import com.lorlanex.devices.PsamLink;
import com.lorlanex.devices.ResamLink;
import com.lorlanex.devices.Rs232Link;
import com.lorlanex.devices.Rs485Link;
import com.lorlanex.devices.ScannerLink;
import com.lorlanex.devices.SecurityUnitLink;
import com.evnetra.Link;
import com.evnetra.LinkManager;

/**
 * Builds each link on its first request, then returns that same instance on every later request.
 */
public class G7LinkManager extends LinkManager {

	/**
	 * Backs both the "UHF" and the "HF" names; it stays null until one of them is first requested.
	 */
	Link hfLink = null;
	Link scanLink = null;
	Link esamLink = null;
	Link resamLink = null;
	Link psamLink = null;
	Link irdaLink = null;
	Link laserIrdaLink = null;
	Link rs232Link = null;
	Link rs485Link = null;
	Link mcuLink = null;

	/**
	 * Every getter follows this pattern. The first call creates the link and stores it, and later
	 * calls return the stored object with whatever state it has.
	 */
	private Link getHfLink() {
		if (null == hfLink) {
			hfLink = new HfLink();
		}
		return hfLink;
	}

	private Link getScanLink() {
		if (null == scanLink) {
			scanLink = new ScannerLink();
		}
		return scanLink;
	}

	private Link getEsamLink() {
		if (null == esamLink) {
			// The ESAM name is served by SecurityUnitLink.
			esamLink = new SecurityUnitLink();
		}
		return esamLink;
	}

	private Link getResamLink() {
		if (null == resamLink) {
			resamLink = new ResamLink();
		}
		return resamLink;
	}

	private Link getPsamLink() {
		if (null == psamLink) {
			psamLink = new PsamLink();
		}
		return psamLink;
	}

	private Link getIrdaLink() {
		if(irdaLink == null){
			irdaLink = new IrdaLink();
		}
		return irdaLink;
	}
	
	private Link getLaserIrdaLink() {
		if(laserIrdaLink == null){
			laserIrdaLink = new LaserIrdaLink();
		}
		return laserIrdaLink;
	}
	
	private Link getRs232Link() {
		if(rs232Link == null){
			rs232Link = new Rs232Link();
		}
		return rs232Link;
	}
	
	private Link getRs485Link() {
		if(rs485Link == null){
			rs485Link = new Rs485Link();
		}
		return rs485Link;
	}
	
	private Link getMcuLink() {
		if(mcuLink == null){
			mcuLink = new McuLink();
		}
		return mcuLink;
	}
	
	/**
	 * pause and goon do nothing.
	 */
	@Override
	public void pause() {
	}

	@Override
	public void goon() {
	}

	/**
	 * Only "SCAN" and "1DSCANNER" reach the scanner link, so "SCANNER", which Device.convertDevice
	 * accepts, gives null here. "PSAM2" and "BackupPower" also have no branch and give null,
	 * although the converter knows them as 17 and 12.
	 */
	@Override
	public Link getLink(String name) {
		// Names match case-insensitively. UHF and HF share one link, as do SCAN and 1DSCANNER.
		// Unknown names return null, and a null name throws NullPointerException.
		if(name.equalsIgnoreCase("UHF") || name.equalsIgnoreCase("HF"))
			return getHfLink();
		else if(name.equalsIgnoreCase("SCAN") || name.equalsIgnoreCase("1DSCANNER"))
			return getScanLink();
		else if(name.equalsIgnoreCase("ESAM"))
			return getEsamLink();	
		else if(name.equalsIgnoreCase("RESAM"))
			return getResamLink();		
		else if(name.equalsIgnoreCase("PSAM"))
			return getPsamLink();		
		else if(name.equalsIgnoreCase("IRDA"))
			return getIrdaLink();
		else if(name.equalsIgnoreCase("LaserIRDA"))
			return getLaserIrdaLink();
		else if(name.equalsIgnoreCase("RS232"))
			return getRs232Link();
		else if(name.equalsIgnoreCase("RS485"))
			return getRs485Link();
		else if(name.equalsIgnoreCase("MCU"))
			return getMcuLink();
		else
			return null;
	}

}
