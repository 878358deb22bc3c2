/*
 * Builds the 6C write request using Frame_0010_10.Hex and Pwd, and reads the reply with the tag
 * operation codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;

/**
 * 6C write: "ant|bank|startWord|dataHex[|pwdHex]" as
 * [ant][bank][U16 startWord][U16 byteLen][data][4-byte pwd].
 */
public class Frame_0010_11 extends BaseFrame {
    public Frame_0010_11()
    {
    }

    public Frame_0010_11(String type)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x11;
            String[] f = type.split("\\|");
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            dataBuffer.put((byte) Integer.parseInt(f[0].trim()));
            dataBuffer.put((byte) Integer.parseInt(f[1].trim()));
            dataBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(Integer.parseInt(f[2].trim())));
            // The length field counts data bytes, not words, so "1|3|2|11223344" sends a length of
            // 4. An empty data field at the end, as in "1|3|2|", is dropped by split, so f[3]
            // throws and the catch logs it.
            byte[] data = Frame_0010_10.Hex(f[3]);
            dataBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(data.length));
            dataBuffer.put(data);
            // With ten header and password bytes, at most 246 data bytes fit in the 256-byte
            // buffer. More overflows and is only logged.
            dataBuffer.put(Frame_0010_10.Pwd(f, 4));
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_11(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        return GetCodeReturnData(DIC_TAG_CODE, "|Other errors");
    }
}
