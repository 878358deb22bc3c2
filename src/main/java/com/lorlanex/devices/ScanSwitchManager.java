/*
 * Turns switch requests into scanner triggers: an id whose code is the scanner trigger starts or
 * stops a scan on the link registered as SCAN, and any other nonzero code simply succeeds.
 */
package com.lorlanex.devices;

import com.evnetra.Adapt;
import com.evnetra.SwitchManager;

public class ScanSwitchManager extends SwitchManager {
	@Override
	public boolean enable(String id) {
		int code = SwitchManager.convertSwitch(id);
		if (0 == code)
			return false;
		// 102 is the scan switch
		if(SwitchManager.TrigScanner == code){
			// The SCAN link must be a ScannerLink, or the cast throws ClassCastException.
			ScannerLink scan = (ScannerLink) Adapt.getLinkmanagerInstance().getLink("SCAN");
			scan.triggerScan(true);
		}
		return true;
	}

	@Override
	public boolean disable(String id) {
		int code = SwitchManager.convertSwitch(id);
		if (0 == code)
			return false;
		if(SwitchManager.TrigScanner == code){
			ScannerLink scan = (ScannerLink) Adapt.getLinkmanagerInstance().getLink("SCAN");
			scan.triggerScan(false);
		}
		return true;
	}
}
