/*
 * Builds the set-MAC request from hex text and reads the one-byte status reply with the
 * configuration codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;

/**
 * Sets the reader MAC address.
 * */
public class Frame_0001_13 extends BaseFrame {
    public Frame_0001_13()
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
     * 12 hex characters, sent as 6 bytes.
     */
    public Frame_0001_13(String p)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x13;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // Spaces are stripped first, so "00 11 22 33 44 55" and "001122334455" give the same
            // six bytes. The length is not checked here, and more than 256 bytes overflows the
            // buffer and is only logged.
            dataBuffer.put(Helper_String.hexStringToBytes(p.replace(" ", "")));
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_13(),Error！" + e.getMessage());
        }
    }
}
