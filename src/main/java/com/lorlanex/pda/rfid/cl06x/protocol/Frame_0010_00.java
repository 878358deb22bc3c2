/*
 * Builds the payload-free module query in group "0010" with message 0x00 and parses the reply from
 * fixed offsets.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

/**
 * Queries the module properties. Reply [U16 version][U16 vendor no.][U16 model][U8 calibration
 * flag] gives "version|vendor|model|flag"; a shorter reply is returned as hex.
 */
public class Frame_0010_00 extends BaseFrame {
    public Frame_0010_00()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x00;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_00(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        // Seven bytes are needed: three U16 fields at offsets 0, 2 and 4, plus the flag at offset
        // 6. Any extra bytes are ignored.
        if (_Data.length < 7)
            return super.GetReturnData();
        return Helper_Protocol.U16BytesToInt(_Data, 0) + "|" + Helper_Protocol.U16BytesToInt(_Data, 2)
                + "|" + Helper_Protocol.U16BytesToInt(_Data, 4) + "|" + (_Data[6] & 0xFF);
    }
}
