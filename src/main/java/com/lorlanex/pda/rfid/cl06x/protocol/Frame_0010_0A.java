/*
 * Builds the payload-free interval query. The reply is decoded by Helper_Protocol.PairsToString
 * from offset 0 with two-byte values, matching the layout Frame_0010_09 sends.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

/**
 * Queries the tag update interval. Reply [id][U16 value] per pair gives "1,3&2,10".
 */
public class Frame_0010_0A extends BaseFrame {
    public Frame_0010_0A()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0A;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_0A(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        return Helper_Protocol.PairsToString(_Data, 0, 2);
    }
}
