/*
 * Builds the payload-free frequency query. FrequenciesToString turns the reply into text, and
 * Frame_0010_16 reuses it.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.ByteUtils;

/**
 * Queries the working frequencies. Reply [mode][U32 kHz] per frequency gives "mode|f1,f2,...", or
 * "mode" with no frequencies. Frame_0010_16 replies in the same layout.
 */
public class Frame_0010_06 extends BaseFrame {
    public Frame_0010_06()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x06;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_06(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        return FrequenciesToString(_Data);
    }

    /**
     * Reads [n U8][U32 f]... as "n|f1,f2,..." ("n" with no frequencies, "" for no data); an
     * incomplete frequency at the end is ignored.
     */
    static String FrequenciesToString(byte[] data)
    {
        if (data.length == 0)
            return "";
        StringBuilder sb = new StringBuilder().append(data[0] & 0xFF);
        // The test i + 4 <= length admits only whole frequencies. Nine bytes are read at offsets 1
        // and 5, while seven bytes are read at offset 1 only and the last two are dropped.
        for (int i = 1; i + 4 <= data.length; i += 4)
            sb.append(i == 1 ? "|" : ",").append(ByteUtils.toBE32(data, i));
        return sb.toString();
    }
}
