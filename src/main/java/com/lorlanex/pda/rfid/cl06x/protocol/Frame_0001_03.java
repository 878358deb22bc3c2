/*
 * Request frame for category 0001, message 03, whose reply formatter keeps only the first data
 * byte.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * Queries the serial port baud rate index.
 * */
public class Frame_0001_03 extends BaseFrame {
    /**
     * The request carries no payload.
     */
    public Frame_0001_03()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x03;
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_03(),Error！" + e.getMessage());
        }
    }

    /**
     * The reply [index] as its unsigned decimal text, e.g. "3"; "" for an empty reply.
     */
    @Override
    public String GetReturnData() {
        if (_Data == null || _Data.length == 0)
            return "";
        // Any bytes after the first are ignored, and thanks to the mask 0x80 prints as "128".
        return "" + (_Data[0] & 0xFF);
    }
}
