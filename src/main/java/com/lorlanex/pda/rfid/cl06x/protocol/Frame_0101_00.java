/*
 * Builds the request frame with control word 0101 and message id 0x00, carrying two one-byte
 * values. It turns the reply's status byte into coded text through the shared configuration table,
 * with anything but 0 reported as a failure.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Sets the 0101 station and flag.
 * */
public class Frame_0101_00 extends BaseFrame {
    /**
     * Leaves the control word and data unset, unlike the two-byte constructor below.
     */
    public Frame_0101_00()
    {
    }

    /**
     * The status byte: 0 "0|Configuration is successful", any other N "N|Configuration failed";
     * "" for an empty reply.
     */
    @Override
    public String GetReturnData() {
        return GetCodeReturnData(DIC_CFG_CODE, "|Configuration failed");
    }

    /**
     * Payload [active][continese].
     */
    public Frame_0101_00(byte active, byte continese)
    {
        // Any exception is only logged, so the caller still gets a frame that may be partly built.
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0101";
            _CW._CW_MID = 0x00;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // Order is fixed: active is payload byte 0 and continese is byte 1.
            dataBuffer.put(active);
            dataBuffer.put(continese);
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0101_00(),Error！" + e.getMessage());
        }
    }
}
