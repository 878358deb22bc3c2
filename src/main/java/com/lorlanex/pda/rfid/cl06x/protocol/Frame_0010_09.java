/*
 * Builds the tag update interval request through PutPairs with two-byte values and reads the
 * status reply with the configuration codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;

/**
 * Sets the tag update interval: "1,begin&2,end" becomes [id U8][value U16] per pair.
 */
public class Frame_0010_09 extends BaseFrame {
    public Frame_0010_09()
    {
    }

    public Frame_0010_09(String param)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x09;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // Each pair takes three bytes, the id and then the value, so "1,3&2,10" becomes six
            // bytes. Parse errors are caught and logged, and SetData is then skipped.
            Helper_Protocol.PutPairs(dataBuffer, param, 2);
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_09(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        return GetCodeReturnData(DIC_CFG_CODE, "|Configuration failed");
    }
}
