/*
 * Builds a one-byte query for the frequencies of a step and decodes the reply with
 * Frame_0010_06.FrequenciesToString.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Queries the scan frequencies of one step: [stepNo U8]. Reply [step][U32 kHz]... gives
 * "step|f1,f2,...", as in Frame_0010_06.
 */
public class Frame_0010_16 extends BaseFrame {
    public Frame_0010_16()
    {
    }

    public Frame_0010_16(int stepNo)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x16;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // The cast keeps the low eight bits, so 256 goes out as 0 and 255 as FF.
            dataBuffer.put((byte) stepNo);
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_16(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        return Frame_0010_06.FrequenciesToString(_Data);
    }
}
