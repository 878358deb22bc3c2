/*
 * Builds the EPC baseband request through PutPairs with one-byte values and reads the status reply
 * with the configuration codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;

/**
 * Sets the EPC baseband parameters: "1,a&2,b&3,c&4,d" becomes [id U8][value U8] per pair.
 */
public class Frame_0010_0B extends BaseFrame {
    public Frame_0010_0B()
    {
    }

    public Frame_0010_0B(String param)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0B;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // Each pair takes two bytes, id and value, so the four pairs make eight bytes. A parse
            // failure is logged, and SetData is then skipped.
            Helper_Protocol.PutPairs(dataBuffer, param, 1);
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_0B(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        return GetCodeReturnData(DIC_CFG_CODE, "|Configuration failed");
    }
}
