/*
 * Builds the payload-free time query and decodes its eight-byte reply into two unsigned decimal
 * numbers.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.ByteUtils;

/**
 * Queries the reader UTC time.
 * */
public class Frame_0001_11 extends BaseFrame {
    /**
     * The request carries no payload.
     */
    public Frame_0001_11()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x11;
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_11(),Error！" + e.getMessage());
        }
    }

    /**
     * Reply [U32 sec][U32 usec] gives "sec|usec", both unsigned. A shorter reply is returned as
     * hex ("" when empty).
     */
    @Override
    public String GetReturnData() {
        if (_Data == null || _Data.length < 8)
            return super.GetReturnData();
        // Masking with 0xFFFFFFFFL widens to long without the sign, so bytes FF FF FF FF print as
        // 4294967295 rather than -1. Bytes past the eighth are ignored.
        return (ByteUtils.toBE32(_Data, 0) & 0xFFFFFFFFL) + "|"
                + (ByteUtils.toBE32(_Data, 4) & 0xFFFFFFFFL);
    }
}
