/*
 * Reads a key press from the Switch port and turns its hardware number into a port-layer key code,
 * giving 0 for any number not in the table.
 */
package com.lorlanex.devices;

import android.util.Log;

import com.ralvoro.port.x3a.lib.Switch;
import com.evnetra.KeyManager;
import com.evnetra.SwitchManager;

public class HardwareKeyManager extends KeyManager {
	@Override
	protected int getKey() {
		int key = Switch.connect(SwitchManager.KeyReturn, true);
		Log.d("Lorlanex","KeyManager get key:"+key);
		// Results of 0 or below skip mapping and pass through unchanged.
		if(key>0) key = mapKeyCode(key);
		return key;
	}

	// Maps hardware key numbers to the key codes of the port layer
	int mapKeyCode(int key){
		switch(key){
		case 62:		
			return KEY_R2;
		case 67:
			return KEY_F1;
		case 68:
			return KEY_F2;
		case 60:
			return KEY_L2;
		case 61:
			return KEY_L1;
		default:	
		}
		return 0;
	}

}
