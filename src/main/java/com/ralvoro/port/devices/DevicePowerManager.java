/*
 * Turns device power on or off by id, after Device.convertDevice converts the name. Id 0 is
 * refused, id 7 is driven through DeviceHub output bit 0x100, and other ids go to Power.enable,
 * where a negative result means failure.
 */
package com.ralvoro.port.devices;

import com.ralvoro.port.x3a.lib.Power;
import com.evnetra.Device;
import com.evnetra.PowerManager;

public class DevicePowerManager extends PowerManager {

	@Override
	public boolean enable(String dev) {
		int device = Device.convertDevice(dev);
		if(0 == device) {
			return false;
		}
		
		// Enable passes the writeOutput arguments in the opposite order to disable, and reports
		// true whatever writeOutput returns.
		if(7 == device) {
			DeviceHub.getInstance().configureOutput(0x00, 0x100);
			DeviceHub.getInstance().writeOutput(0x100, 0x00);
			return true;
		}
		
		if(Power.enable(device, true) < 0) {
			return false;
		}
		return true;
	}

	@Override
	public boolean disable(String dev) {
		int device = Device.convertDevice(dev);
		if(0 == device) {
			return false;
		}
		
		if(7 == device) {
			DeviceHub.getInstance().configureOutput(0x00, 0x100);
			return DeviceHub.getInstance().writeOutput(0x00, 0x100);
		}
		
		if(Power.enable(device, false) < 0) {
			return false;
		}
		return true;
	}

	@Override
	public boolean check(String dev) {
		return false;
	}

	@Override
	public int getBackupPowerSOC() {
		return Power.getPower(1);
	}
}
