/*
 * Builds the antenna power request through Helper_Protocol.PutPairs with one-byte values and reads
 * the status reply with the configuration codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;

/**
 * Sets the antenna power: "ant,dBm&ant,dBm" becomes [ant U8][dBm U8] per antenna. "" cannot be
 * parsed and goes out with no data.
 */
public class Frame_0010_01 extends BaseFrame {
    public Frame_0010_01()
    {
    }

    public Frame_0010_01(String power)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x01;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // Width 1 makes each value a single byte after its antenna number, so "1,30&2,25"
            // takes four bytes. A failure inside PutPairs is caught below, and SetData is then
            // skipped.
            Helper_Protocol.PutPairs(dataBuffer, power, 1);
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_01(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        return GetCodeReturnData(DIC_CFG_CODE, "|Configuration failed");
    }
}
