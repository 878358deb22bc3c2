/*
 * Resolves a device type name to a Link and keeps one instance per kind, so repeated getLink calls
 * for a kind return the same object. Each private getter builds its link on first use and caches
 * it in a field. pause and goon do nothing.
 */
package com.ralvoro.port.devices;

import com.evnetra.Link;
import com.evnetra.LinkManager;

public class DeviceLinkManager extends LinkManager {
	/**
	 * These stay null until first requested. The getters fill them and nothing here resets them.
	 */
	Link uhfLink = null;
	Link scannerLink = null;
	Link esamLink = null;
	Link psamLink = null;
	Link irdaLink = null;
	Link rs485Link = null;
	Link mcuLink = null;

	private Link getUhfLink() {
		if (null == uhfLink) {
			uhfLink = new ModuleLink(0);
		}
		return uhfLink;
	}

	private Link getScannerLink() {
		if (null == scannerLink) {
			scannerLink = new SerialPortLink();
		}
		return scannerLink;
	}

	private Link getEsamLink() {
		if (null == esamLink) {
			esamLink = new ModuleLink(2);
		}

		return esamLink;
	}

	private Link getPsamLink() {
		if (null == psamLink) {
			psamLink = new PsamLink();
		}

		return psamLink;
	}

	private Link getIrdaLink() {
		if (irdaLink == null) {
			irdaLink = new IrdaLink(1);
		}

		return irdaLink;
	}

	private Link getRs485Link() {
		if (rs485Link == null) {
			rs485Link = new RS485Link();
		}
		return rs485Link;
	}

	private Link getMcuLink() {
		if (mcuLink == null) {
			mcuLink = new SerialLink();
		}
		return mcuLink;
	}

	@Override
	public Link getLink(String type) {

		// Matching ignores case. UHF and HF share the module link on channel 0, and a null type
		// throws before any match.
		if (type.equalsIgnoreCase("UHF") || type.equalsIgnoreCase("HF")) {
			return getUhfLink();
		} else if (type.equalsIgnoreCase("SCAN")
				|| type.equalsIgnoreCase("1DSCANNER")) {
			return getScannerLink();
		} else if (type.equalsIgnoreCase("ESAM")) {
			return getEsamLink();
		} else if (type.equalsIgnoreCase("PSAM")) {
			return getPsamLink();
		} else if (type.equalsIgnoreCase("IRDA")) {
			return getIrdaLink();
		} else if (type.equalsIgnoreCase("RS232")) {
			// RS232 gets the same cached IrdaLink instance as IRDA.
			return getIrdaLink();
		} else if (type.equalsIgnoreCase("RS485")) {
			return getRs485Link();
		} else if (type.equalsIgnoreCase("MCU")) {
			return getMcuLink();
		}

		// Names that match no branch give null rather than an exception.
		return null;
	}

	@Override
	public void pause() {

	}

	@Override
	public void goon() {

	}
}
