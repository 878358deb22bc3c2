/*
 * Builds the 6B lock request from antenna, TID and address, and reads the reply with the tag
 * operation codes. Frame_0010_43 reuses this request.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * 6B lock: "ant|tidHex|addr" as [ant][8-byte TID][addr U8].
 */
public class Frame_0010_42 extends BaseFrame {
    public Frame_0010_42()
    {
    }

    public Frame_0010_42(String filter)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x42;
            String[] f = filter.split("\\|");
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            dataBuffer.put((byte) Integer.parseInt(f[0].trim()));
            // TID bytes follow the antenna with no length check, so the address byte lands right
            // after however many bytes the hex gives. A missing third field throws and is only
            // logged.
            dataBuffer.put(Frame_0010_10.Hex(f[1]));
            dataBuffer.put((byte) Integer.parseInt(f[2].trim()));
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_42(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        return GetCodeReturnData(DIC_TAG_CODE, "|Other errors");
    }
}
