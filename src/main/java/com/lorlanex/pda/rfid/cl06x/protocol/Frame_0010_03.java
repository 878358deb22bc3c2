/*
 * Builds the band request as a single byte and reads its status reply with the configuration
 * codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Sets the frequency band: the decimal text becomes [band U8].
 */
public class Frame_0010_03 extends BaseFrame {
    public Frame_0010_03()
    {
    }

    public Frame_0010_03(String band)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x03;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // Text that is empty or not a number throws NumberFormatException, which the catch
            // only logs, so SetData is not called. Values above 255 lose their high bits.
            dataBuffer.put((byte) Integer.parseInt(band.trim()));
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_03(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        return GetCodeReturnData(DIC_CFG_CODE, "|Configuration failed");
    }
}
