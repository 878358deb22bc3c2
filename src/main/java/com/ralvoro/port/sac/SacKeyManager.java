/*
 * Turns the raw key code that Switch.connect returns for argument 105 into this layer's key
 * numbers. getKey remaps only positive codes, so zero and negative results pass through unchanged,
 * while mapKey sends any unlisted code to 0.
 */
package com.ralvoro.port.sac;

import com.ralvoro.port.x3a.lib.Switch;
import com.evnetra.KeyManager;

public class SacKeyManager extends KeyManager {

    @Override
    protected int getKey() {
        int nKey = Switch.connect(105, true);
        if(nKey > 0) {
            nKey = mapKey(nKey);
        }
        return nKey;
    }

    /**
     * Fixed lookup: raw 466 gives 1, raw 59 gives 12 and raw 473 gives 32. Any unlisted code gives
     * 0, so getKey returns 0 both for an unknown key and for a raw 0.
     */
    int mapKey(int nKey) {
        switch (nKey) {
            case 466:
                nKey = 1;
                break;

            case 467:
                nKey = 2;
                break;

            case 468:
                nKey = 3;
                break;

            case 469:
                nKey = 4;
                break;

            case 59:
                nKey = 12;
                break;

            case 470:
                nKey = 22;
                break;

            case 471:
                nKey = 21;
                break;

            case 472:
                nKey = 31;
                break;

            case 473:
                nKey = 32;
                break;

            default:
                nKey = 0;
                break;
        }

        return nKey;
    }
}
