/*
 * Turns the raw key code that Switch.connect returns for argument 105 into this layer's key
 * numbers. getKey remaps only positive codes, so zero and negative results pass through unchanged,
 * while mapKey sends any unlisted code to 0.
 */
package com.ralvoro.port.generic;

import com.ralvoro.port.x3a.lib.Switch;
import com.evnetra.KeyManager;

public class GenericKeyManager extends KeyManager {

    @Override
    protected int getKey() {
        int nKey = Switch.connect(105, true);
        if(nKey > 0) {
            nKey = mapKey(nKey);
        }
        return nKey;
    }

    /**
     * Fixed lookup: raw 310 gives 21, raw 63 gives 12 and raw 67 gives 1. Any unlisted code gives
     * 0, so getKey returns 0 both for an unknown key and for a raw 0.
     */
    int mapKey(int nKey) {
        switch (nKey) {
            case 67:
                nKey = 1;
                break;

            case 68:
                nKey = 2;
                break;

            case 87:
                nKey = 3;
                break;

            case 88:
                nKey = 4;
                break;

            case 63:
                nKey = 12;
                break;

            case 312:
                nKey = 22;
                break;

            case 310:
                nKey = 21;
                break;

            case 311:
                nKey = 31;
                break;

            case 313:
                nKey = 32;
                break;

            default:
                nKey = 0;
                break;
        }

        return nKey;
    }
}
