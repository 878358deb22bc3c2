/*
 * Builds the query frame with control word 0101 and message id 0x05, sending no data. Reading its
 * reply is left to the base class.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * Queries the 0101 state. The reply is returned as hex by BaseFrame.GetReturnData.
 * */
public class Frame_0101_05 extends BaseFrame {
    /**
     * The request carries no payload.
     */
    public Frame_0101_05()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0101";
            _CW._CW_MID = 0x05;
            // Zero length marks an empty data section, and SetData is never called.
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0101_05(),Error！" + e.getMessage());
        }
    }
}
