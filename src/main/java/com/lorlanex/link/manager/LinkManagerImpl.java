/*
 * Maps a case-insensitive link name to a device link, creating each link on its first request and
 * returning the same instance afterwards. Each kind of link is cached in its own field, so callers
 * asking for the same name share one object. pause and goon do nothing.
 */
package com.lorlanex.link.manager;

import com.lorlanex.devices.HfLink;
import com.lorlanex.devices.IrdaLink;
import com.lorlanex.devices.LaserIrdaLink;
import com.lorlanex.devices.McuLink;
import com.lorlanex.devices.PsamLink;
import com.lorlanex.devices.ResamLink;
import com.lorlanex.devices.Rs232Link;
import com.lorlanex.devices.ScannerLink;
import com.lorlanex.devices.SecurityUnitLink;
import com.evnetra.Link;
import com.evnetra.LinkManager;

public class LinkManagerImpl extends LinkManager{

	public LinkManagerImpl()
	{
	}
	/**
	 * Created lazily by getUhfLink for both the UHF and HF names, which share this one HfLink.
	 */
	Link uhfLink = null;
	private Link getUhfLink()
	{
		if(null == uhfLink){
			uhfLink = new HfLink();
		}
		return uhfLink;
	}

	Link scanLink = null;
	private Link getScanLink()
	{
		if(null == scanLink){
			// Building a ScannerLink starts its worker thread, so this happens only on the first
			// SCAN or 1DSCANNER request.
			scanLink = new ScannerLink();
		}
		return scanLink;
	}
	
	Link esamLink = null;
	private Link getEsamLink()
	{
		if(null == esamLink){
			esamLink = new SecurityUnitLink();
		}
		return esamLink;
	}
	
	Link resamLink = null;
	private Link getResamLink()
	{
		if(null == resamLink){
			resamLink = new ResamLink();
		}
		return resamLink;
	}
	
	Link psamLink = null;
	private Link getPsamLink()
	{
		if(null == psamLink){
			psamLink = new PsamLink();
		}
		return psamLink;
	}

	Link irdaLink = null;
	private Link getIrdaLink()
	{
		if(irdaLink == null){
			irdaLink = new IrdaLink();
		}
		return irdaLink;
	}

	Link laserIrdaLink = null;
	private Link getLaserIrdaLink()
	{
		if(laserIrdaLink == null){
			laserIrdaLink = new LaserIrdaLink();
		}
		return laserIrdaLink;
	}

	Link rs232Link = null;
	private Link getRs232Link()
	{
		if(rs232Link == null){
			rs232Link = new Rs232Link();
		}
		return rs232Link;
	}

	Link rs485Link = null;
	private Link getRs485Link()
	{
		if(rs485Link == null){
			// The RS485 name is served by Pesam485Link, which drives PESAM rather than the RS485
			// driver.
			rs485Link = new Pesam485Link();
		}
		return rs485Link;
	}
	
	Link mcuLink = null;
	private Link getMcuLink()
	{
		if(mcuLink == null){
			mcuLink = new McuLink();
		}
		return mcuLink;
	}

	@Override
	public void pause() {
	}

	@Override
	public void goon() {
	}

	@Override
	public Link getLink(String name) {
		// A null name throws NullPointerException, and any name not listed here, e.g. "FOO",
		// returns null. Pairs such as SCAN and 1DSCANNER return the same cached object.
		if(name.equalsIgnoreCase("UHF") || name.equalsIgnoreCase("HF")){
			return getUhfLink();
		}else if(name.equalsIgnoreCase("SCAN") || name.equalsIgnoreCase("1DSCANNER")){
			return getScanLink();
		}else if(name.equalsIgnoreCase("ESAM")){
			return getEsamLink();
		}else if(name.equalsIgnoreCase("RESAM")){
			return getResamLink();
		}else if(name.equalsIgnoreCase("PSAM")){
			return getPsamLink();
		}else if(name.equalsIgnoreCase("IRDA")){
			return getIrdaLink();
		}else if(name.equalsIgnoreCase("LaserIRDA")){
			return getLaserIrdaLink();
		}else if(name.equalsIgnoreCase("RS232")){
			return getRs232Link();
		}else if(name.equalsIgnoreCase("RS485")){
			return getRs485Link();
		}else if(name.equalsIgnoreCase("MCU")){
			return getMcuLink();
		}
		return null;
	}

}
