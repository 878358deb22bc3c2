/*
 * Polls for a key by calling Switch.connect(105, true), treats the result as a scan code and maps
 * it to a key code.
 */
package com.ralvoro.port.devices;

import com.ralvoro.port.x3a.lib.Switch;
import com.evnetra.KeyManager;

public class SwitchKeyManager extends KeyManager {

	// Translates a raw scan code into the key code reported by getKey()
	int mapKeyCode(int scanCode) {
		int keyCode = 0;
		switch (scanCode) {
		case 63:
			keyCode = 12;
			break;
		case 67:
			keyCode = 1;
			break;
		case 68:
			keyCode = 2;
			break;
		case 87:
			keyCode = 3;
			break;
		case 88:
			keyCode = 4;
			break;
		case 310:
			keyCode = 21;
			break;
		case 311:
			keyCode = 31;
			break;
		case 312:
			keyCode = 22;
			break;
		case 313:
			keyCode = 32;
			break;
			default:
				break;
		}

		return keyCode;
	}
	
	@Override
	protected int getKey() {
		int scanCode = Switch.connect(105, true);
		int keyCode = scanCode;
		// Zero and negative results pass through unchanged. Positive codes are mapped (310 becomes
		// 21), and unlisted codes become 0.
		if (scanCode > 0)
			keyCode = mapKeyCode(scanCode);
		return keyCode;
	}
}
