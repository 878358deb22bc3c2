/*
 * Builds the scan frequency request with Frame_0010_05.PutFrequencies and reads the status reply
 * with the configuration codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Sets the scan frequencies: "step|f1,f2,..." (kHz) becomes [step U8][U32 kHz] per frequency,
 * as in Frame_0010_05.
 */
public class Frame_0010_15 extends BaseFrame {
    public Frame_0010_15()
    {
    }

    public Frame_0010_15(String param)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x15;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // The same limits apply as for the working frequencies: the step byte comes first,
            // then at most 63 four-byte frequencies fit in the 256-byte buffer.
            Frame_0010_05.PutFrequencies(dataBuffer, param);
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_15(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        return GetCodeReturnData(DIC_CFG_CODE, "|Configuration failed");
    }
}
