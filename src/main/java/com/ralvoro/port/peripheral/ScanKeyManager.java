/*
 * Polls a key code through Switch.connect with id 105, then translates known codes into this
 * library's key numbers.
 */
package com.ralvoro.port.peripheral;

import com.ralvoro.port.x3a.lib.Switch;
import com.evnetra.KeyManager;

public class ScanKeyManager extends KeyManager {

    @Override
    protected int getKey() {
        int scanCode = Switch.connect(105, true);
        // Zero and negative results skip the mapping and are returned unchanged.
        if (scanCode > 0) {
            scanCode = mapKeyCode(scanCode);
        }
        return scanCode;
    }

    /**
     * The table maps 67 to 1, 68 to 2, 63 to 12, 87 to 3 and 88 to 4. Codes 310 to 313 map to 21,
     * 31, 22 and 32. Any unlisted positive code becomes 0.
     */
    int mapKeyCode(int scanCode) {
        int keyCode = 0;
        switch (scanCode) {
            case 67:
                keyCode = 1;
                break;
            case 68:
                keyCode = 2;
                break;
            case 63:
                keyCode = 12;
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
}
