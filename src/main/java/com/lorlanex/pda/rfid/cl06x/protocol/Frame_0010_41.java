/*
 * Builds the 6B write request from a TID and hex data, and reads the reply with the tag operation
 * codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;

/**
 * 6B write: "ant|tidHex|startAddr|dataHex" as [ant][8-byte TID][start U8][U16 len][data].
 */
public class Frame_0010_41 extends BaseFrame {
    public Frame_0010_41()
    {
    }

    public Frame_0010_41(String type)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x41;
            String[] f = type.split("\\|");
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            dataBuffer.put((byte) Integer.parseInt(f[0].trim()));
            // The TID length is not checked; whatever bytes the hex gives are placed before the
            // start address.
            dataBuffer.put(Frame_0010_10.Hex(f[1]));
            // The start address is one byte, unlike the two-byte word address of the 6C write.
            dataBuffer.put((byte) Integer.parseInt(f[2].trim()));
            byte[] data = Frame_0010_10.Hex(f[3]);
            // The length counts data bytes, so "AABB" sends 2.
            dataBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(data.length));
            dataBuffer.put(data);
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_41(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        return GetCodeReturnData(DIC_TAG_CODE, "|Other errors");
    }
}
