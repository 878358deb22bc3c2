/*
 * Opens or closes switches named by string, using ids from SwitchManager.convertSwitch. Id 0 is
 * refused, 7 toggles DeviceHub output bit 0x04, and 101 is sent to Switch.connect as 106. A
 * negative Switch.connect result gives false.
 */
package com.ralvoro.port.devices;

import com.ralvoro.port.x3a.lib.Switch;
import com.evnetra.SwitchManager;

public class DeviceSwitchManager extends SwitchManager {

	@Override
	public boolean enable(String device) {
		int id = SwitchManager.convertSwitch(device);
		if(0 == id) {
			return false;
		}
		
		// Enable and disable differ only in the writeOutput argument order, and both report true
		// without checking it.
		if(7 == id) {
			DeviceHub.getInstance().configureOutput(0x00, 0x04);
			DeviceHub.getInstance().writeOutput(0x04, 0x00);
			return true;
		}
		
		if(101 == id) {
			id = 106;
		}
		
		if(Switch.connect(id, true) < 0) {
			return false;
		}
		return true;
	}

	@Override
	public boolean disable(String device) {
		int id = SwitchManager.convertSwitch(device);
		if(0 == id) {
			return false;
		}
		
		if(7 == id) {
			DeviceHub.getInstance().configureOutput(0x00, 0x04);
			DeviceHub.getInstance().writeOutput(0x00, 0x04);
			return true;
		}
		
		if(101 == id) {
			id = 106;
		}
		
		if(Switch.connect(id, false) < 0) {
			return false;
		}
		return true;
	}
}
