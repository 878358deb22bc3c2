/*
 * Builds the factory-reset request from hex text and reads its one-byte status reply with the
 * configuration codes.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;

/**
 * Restores the factory settings.
 * */
public class Frame_0001_14 extends BaseFrame {
    public Frame_0001_14()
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
     * p as hex; SetReaderRestoreFactory sends "5AA5A55A", giving 5A A5 A5 5A.
     */
    public Frame_0001_14(String p)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x14;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // The bytes go out exactly as the hex gives them once spaces are removed, with no
            // length check. A parse failure or buffer overflow is logged by the catch, and SetData
            // is then never reached.
            dataBuffer.put(Helper_String.hexStringToBytes(p.replace(" ", "")));
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_14(),Error！" + e.getMessage());
        }
    }
}
