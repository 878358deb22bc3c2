/*
 * Request frame for category 0001, message 01, whose reply formatter renders the data bytes as a
 * dotted version string.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * Queries the baseband software version.
 * */
public class Frame_0001_01 extends BaseFrame {
    /**
     * The request carries no payload.
     */
    public Frame_0001_01()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x01;
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_01(),Error！" + e.getMessage());
        }
    }

    /**
     * "V" and the unsigned reply bytes joined by ".", e.g. 01 02 03 gives "V1.2.3"; "" for an
     * empty reply.
     */
    @Override
    public String GetReturnData() {
        if (_Data == null || _Data.length == 0)
            return "";
        // Each byte is masked with 0xFF, so 0xC8 prints as 200 rather than -56.
        String res = "V" + (_Data[0] & 0xFF);
        for (int i = 1; i < _Data.length; i++)
            res += "." + (_Data[i] & 0xFF);
        return res;
    }
}
