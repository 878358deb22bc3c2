/*
 * Builds the auto sleep request as a flag byte followed by optional pairs, and reads the status
 * reply with the configuration codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;

/**
 * Sets the auto sleep: "flag" or "flag|id,value&..." becomes [flag U8] then [id U8][value U16]
 * per pair, e.g. "1|1,30" gives 01 01 001E.
 */
public class Frame_0010_0D extends BaseFrame {
    public Frame_0010_0D()
    {
    }

    public Frame_0010_0D(String param)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x0D;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // Everything after the first "|" reaches PutPairs as one string, so "1|1,30&2,60" puts
            // the flag followed by two three-byte pairs. Any further "|" field is ignored.
            String[] parts = param.split("\\|");
            dataBuffer.put((byte) Integer.parseInt(parts[0].trim()));
            // With no "|" only the flag byte is sent.
            if (parts.length > 1)
                Helper_Protocol.PutPairs(dataBuffer, parts[1], 2);
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_0D(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        return GetCodeReturnData(DIC_CFG_CODE, "|Configuration failed");
    }
}
