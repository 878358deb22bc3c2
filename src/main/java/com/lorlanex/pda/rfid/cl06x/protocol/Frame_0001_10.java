/*
 * Builds the set-time request from "sec|usec" text and reads the one-byte status reply through
 * GetCodeReturnData with the configuration codes. The empty constructor leaves the control word
 * unset.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Sets the reader UTC time.
 * */
public class Frame_0001_10 extends BaseFrame {
    public Frame_0001_10()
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
     * "sec[|usec]", decimal, as [U32 sec][U32 usec]; usec is 0 when left out.
     */
    public Frame_0001_10(String p)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x10;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            String[] fields = p.split("\\|");
            // Parsing as long and then casting to int keeps the low 32 bits, so seconds up to
            // 4294967295 go out intact. putInt writes big-endian, so 1 gives 00 00 00 01.
            dataBuffer.putInt((int) Long.parseLong(fields[0].trim()));
            // A malformed field throws NumberFormatException before SetData runs, and the catch
            // only logs it.
            dataBuffer.putInt((fields.length > 1) ? (int) Long.parseLong(fields[1].trim()) : 0);
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_10(),Error！" + e.getMessage());
        }
    }
}
