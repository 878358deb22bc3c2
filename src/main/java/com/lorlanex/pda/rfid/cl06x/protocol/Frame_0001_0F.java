/*
 * Builds the restart request with no payload. The control word carries group "0001" and message
 * 0x0F, and the zero data length is set directly instead of through SetData.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

/**
 * Restarts the reader, sent after a firmware upgrade. The reply is not interpreted.
 * */
public class Frame_0001_0F extends BaseFrame {
    /**
     * The request carries no payload.
     */
    public Frame_0001_0F()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x0F;
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_0F(),Error！" + e.getMessage());
        }
    }
}
