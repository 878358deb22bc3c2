/*
 * Builds the stop-reading request, a control word (group "0010", MID 0x81) with no payload, and
 * turns the one-byte reply into a status string.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

/**
 * 停止读取HF卡
 * */
public class Frame_0010_81 extends BaseFrame {
    public Frame_0010_81(String bit0, String bit1)
    {
    }

    public Frame_0010_81()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x81;
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_81(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        // Codes above 1 are printed signed, so a reply byte 0xFF gives "-1|Configuration failed".
        if (_Data[0] == 0)
            return "0|Configuration is successful";
        else if (_Data[0] == 1)
            return "1|The module is busy";
        else
            return _Data[0] + "|Configuration failed";
    }
}
