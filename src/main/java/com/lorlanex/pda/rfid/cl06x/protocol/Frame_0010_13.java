/*
 * Builds the 6C kill request from an antenna byte and the kill password, and reads the reply with
 * the tag operation codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * 6C kill: "ant|killPwdHex" as [ant][4-byte kill pwd].
 */
public class Frame_0010_13 extends BaseFrame {
    public Frame_0010_13()
    {
    }

    public Frame_0010_13(String filter)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x13;
            String[] f = filter.split("\\|");
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            dataBuffer.put((byte) Integer.parseInt(f[0].trim()));
            // The password follows the antenna byte directly. When the text has no "|" part, Pwd
            // puts four zero bytes, and a password of any other length goes out unchanged.
            dataBuffer.put(Frame_0010_10.Pwd(f, 1));
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_13(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        return GetCodeReturnData(DIC_TAG_CODE, "|Other errors");
    }
}
