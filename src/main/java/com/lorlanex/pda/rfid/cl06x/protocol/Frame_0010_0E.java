/*
 * Builds the payload-free auto sleep query and splits the reply into the flag byte and the pairs
 * after it.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

/**
 * Queries the auto sleep. Reply [flag] then [id][U16 value] per pair gives "flag" or
 * "flag|id,value&...", e.g. "1|1,30".
 */
public class Frame_0010_0E extends BaseFrame {
    public Frame_0010_0E()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0E;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_0E(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        if (_Data.length == 0)
            return "";
        // Pairs start at offset 1, after the flag, with two-byte values. When PairsToString gives
        // no text, the result is the flag alone with no trailing "|".
        String pairs = Helper_Protocol.PairsToString(_Data, 1, 2);
        return (_Data[0] & 0xFF) + (pairs.length() > 0 ? "|" + pairs : "");
    }
}
