/*
 * Builds the payload-free band query and decodes the band byte plus, when present, two frequency
 * limits.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.ByteUtils;

/**
 * Queries the frequency band. Reply [band], optionally followed by [U32 highest kHz][U32 lowest
 * kHz], gives "band" or "band|highest|lowest".
 */
public class Frame_0010_04 extends BaseFrame {
    public Frame_0010_04()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x04;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_04(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        if (_Data.length == 0)
            return "";
        String res = String.valueOf(_Data[0] & 0xFF);
        // The limits are read only when there are nine bytes: one band byte, then two four-byte
        // values at offsets 1 and 5. A reply of two to eight bytes yields the band alone.
        if (_Data.length >= 9)
            res += "|" + ByteUtils.toBE32(_Data, 1) + "|" + ByteUtils.toBE32(_Data, 5);
        return res;
    }
}
