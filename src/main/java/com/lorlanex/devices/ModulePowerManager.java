/*
 * Answers power requests without touching hardware: enable and disable only report whether the id
 * converts to a nonzero device code, check always answers false, and the backup battery level is
 * always 0.
 */
package com.lorlanex.devices;

import com.evnetra.Device;
import com.evnetra.PowerManager;

public class ModulePowerManager extends PowerManager {

	@Override
	public boolean enable(String id) {
		int code = Device.convertDevice(id);
		if (0 == code)
			return false;
		return true;
	}

	@Override
	public boolean disable(String id) {
		int code = Device.convertDevice(id);
		if (0 == code)
			return false;
		return true;
	}

	@Override
	public boolean check(String id) {
		return false;
	}

	@Override
	public int getBackupPowerSOC() {
		return 0;
	}

}
