package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

/**
 * Queries the antenna power. Reply [ant][dBm] per antenna gives "1,30&2,30" in the order the
 * reader sends them; callers expect antenna 1 first.
 */
public class Frame_0010_02 extends BaseFrame {
    public Frame_0010_02()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x02;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_02(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        return Helper_Protocol.PairsToString(_Data, 0, 1);
    }
}
