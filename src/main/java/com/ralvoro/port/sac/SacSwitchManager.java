/*
 * Turns a named device on or off by passing the ID from convertSwitch straight to Switch.connect,
 * and fails for ID 0 or a negative library result.
 */
package com.ralvoro.port.sac;

import com.ralvoro.port.x3a.lib.Switch;
import com.evnetra.SwitchManager;

public class SacSwitchManager extends SwitchManager{

	@Override
	public boolean enable(String sDevice) {
		
		int nID = this.convertSwitch(sDevice);
		if(0 == nID) {
			return false;
		}
		if(Switch.connect(nID, true) < 0) {
			return false;
		}
		return true;
	}

	@Override
	public boolean disable(String sDevice) {
		
		int nID = this.convertSwitch(sDevice);
		if(0 == nID) {
			return false;
		}
		if(Switch.connect(nID, false) < 0) {
			return false;
		}
		return true;
	}

}
