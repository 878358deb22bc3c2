/*
 * Builds the 6C lock request from three decimal bytes and a password, and reads the reply with the
 * tag operation codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * 6C lock: "ant|area|action[|pwdHex]" as [ant][area][action][4-byte pwd].
 */
public class Frame_0010_12 extends BaseFrame {
    public Frame_0010_12()
    {
    }

    public Frame_0010_12(String filter)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x12;
            String[] f = filter.split("\\|");
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            dataBuffer.put((byte) Integer.parseInt(f[0].trim()));
            dataBuffer.put((byte) Integer.parseInt(f[1].trim()));
            // Area and action are cast to bytes with no range check, so only their low eight bits
            // reach the reader.
            dataBuffer.put((byte) Integer.parseInt(f[2].trim()));
            // The password comes last. Leaving it out, or ending the text with "|", sends four
            // zero bytes.
            dataBuffer.put(Frame_0010_10.Pwd(f, 3));
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_12(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        return GetCodeReturnData(DIC_TAG_CODE, "|Other errors");
    }
}
