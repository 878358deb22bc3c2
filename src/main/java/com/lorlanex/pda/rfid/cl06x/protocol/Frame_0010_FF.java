/*
 * Builds the payload-free stop request in group "0010" with message (byte) 0xFF. A status reply,
 * if one is read, is decoded with the configuration codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * Stops the current operation. Callers send it without awaiting the status reply.
 */
public class Frame_0010_FF extends BaseFrame {
    public Frame_0010_FF()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xFF;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_FF(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        return GetCodeReturnData(DIC_CFG_CODE, "|Configuration failed");
    }
}
