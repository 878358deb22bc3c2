/*
 * Builds the payload-free baseband query and prints every reply byte.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * Queries the EPC baseband parameters. Reply bytes (the values of ids 1..4) give "a|b|c|d",
 * unsigned.
 */
public class Frame_0010_0C extends BaseFrame {
    public Frame_0010_0C()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0C;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_0C(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        StringBuilder sb = new StringBuilder();
        // No length is checked: each byte is read unsigned and joined with "|". Any count of bytes
        // is accepted, and an empty reply gives "".
        for (int i = 0; i < _Data.length; i++)
            sb.append(i == 0 ? "" : "|").append(_Data[i] & 0xFF);
        return sb.toString();
    }
}
