/*
 * Builds the payload-free RS485 query and turns its two-byte reply into "addr|baud".
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * Queries the RS485 address and baud rate index.
 * */
public class Frame_0001_16 extends BaseFrame {
    /**
     * The request carries no payload.
     */
    public Frame_0001_16()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x16;
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_16(),Error！" + e.getMessage());
        }
    }

    /**
     * Reply [addr][baud] gives "addr|baud", both unsigned. A shorter reply is returned as hex
     * ("" when empty).
     */
    @Override
    public String GetReturnData() {
        if (_Data == null || _Data.length < 2)
            return super.GetReturnData();
        // The & 0xFF reads each byte unsigned, so 0xC8 prints as 200 rather than -56. Bytes beyond
        // the second are ignored.
        return (_Data[0] & 0xFF) + "|" + (_Data[1] & 0xFF);
    }
}
