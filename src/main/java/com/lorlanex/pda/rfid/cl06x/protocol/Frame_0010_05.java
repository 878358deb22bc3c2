/*
 * Builds the working frequency request through PutFrequencies, which Frame_0010_15 also calls, and
 * reads the status reply with the configuration codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Sets the working frequencies: "mode|f1,f2,..." (kHz) or "mode" becomes [mode U8][U32 kHz] per
 * frequency. Frame_0010_15 sends the same layout.
 */
public class Frame_0010_05 extends BaseFrame {
    public Frame_0010_05()
    {
    }

    public Frame_0010_05(String frequency)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x05;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            PutFrequencies(dataBuffer, frequency);
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_05(),Error！" + e.getMessage());
        }
    }

    /**
     * Puts "n|f1,f2,..." as [n U8][U32 f] per frequency; "n" alone puts only [n].
     */
    static void PutFrequencies(ByteBuffer dataBuffer, String p)
    {
        String[] parts = p.split("\\|");
        // The mode byte comes first in every case. ByteBuffer.putInt writes each frequency
        // big-endian, so 920125 kHz goes out as 00 0E 0A 3D.
        dataBuffer.put((byte) Integer.parseInt(parts[0].trim()));
        if (parts.length > 1)
        {
            // With one mode byte and four bytes per frequency, the 256-byte buffer holds 63
            // frequencies. A 64th throws BufferOverflowException, which the calling constructor
            // catches and logs.
            for (String f : parts[1].split(","))
                dataBuffer.putInt(Integer.parseInt(f.trim()));
        }
    }

    @Override
    public String GetReturnData()
    {
        return GetCodeReturnData(DIC_CFG_CODE, "|Configuration failed");
    }
}
