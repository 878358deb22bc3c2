/*
 * Request frame for category 0001, message 06, which relies on BaseFrame's hex formatter for the
 * reply.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * Queries the reader MAC address. The 6 reply bytes are returned as hex, e.g.
 * "0011223344AA", by BaseFrame.GetReturnData.
 * */
public class Frame_0001_06 extends BaseFrame {
    /**
     * The request carries no payload.
     */
    public Frame_0001_06()
    {
        try
        {
            // A fresh ControlWord leaves bits 12 and 13 at "0", and only GetByteData's withMac
            // argument sets bit 13.
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x06;
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_06(),Error！" + e.getMessage());
        }
    }
}
