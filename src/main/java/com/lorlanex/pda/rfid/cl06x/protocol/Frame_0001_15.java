/*
 * Builds the RS485 setting request as two bytes parsed from "addr|baudIndex" and reads the
 * one-byte status reply with the configuration codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Sets the RS485 address and baud rate index.
 * */
public class Frame_0001_15 extends BaseFrame {
    public Frame_0001_15()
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
     * "addr|baudIndex", decimal, as [addr][baud].
     */
    public Frame_0001_15(String p)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x15;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            String[] fields = p.split("\\|");
            // Each value is cast to a byte, so only its low eight bits go out; for example, 300 is
            // sent as 44. Values from 128 to 255 still arrive as the intended unsigned byte.
            dataBuffer.put((byte) Integer.parseInt(fields[0].trim()));
            // With no "|" there is no fields[1], and the thrown exception is caught and logged
            // before SetData runs.
            dataBuffer.put((byte) Integer.parseInt(fields[1].trim()));
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_15(),Error！" + e.getMessage());
        }
    }
}
