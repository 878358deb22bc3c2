/*
 * Accepts switch requests without acting on them: enable and disable succeed for any id that
 * converts to a nonzero switch code.
 */
package com.lorlanex.managers;

import com.evnetra.SwitchManager;

public class SimpleSwitchManager extends SwitchManager {
	@Override
	public boolean enable(String id) {
		int code = SwitchManager.convertSwitch(id);
		if (0 == code)
			return false;
		return true;
	}

	@Override
	public boolean disable(String id) {
		int code = SwitchManager.convertSwitch(id);
		if (0 == code)
			return false;
		return true;
	}
}
