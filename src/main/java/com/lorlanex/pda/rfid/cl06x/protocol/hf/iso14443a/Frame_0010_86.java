/*
 * Builds the data-free frame with control word 0010 and message id 0x86. It reads the reply's
 * status byte through its own two-entry table rather than the shared configuration table.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

import java.util.HashMap;

/**
 * 解除选择ISO14443A标签
 * */
public class Frame_0010_86 extends BaseFrame {
    /**
     * Codes 0 and 1 are mapped; any other code gives "N|Configuration failed".
     */
    public static HashMap<Integer,String> DIC_RESPONSE_CODE=new HashMap<Integer,String>(){
        {
            put(0,"0|Configuration is successful");
            put(1,"1|The module is busy");
        }};

    /**
     * The deselect request carries no payload; waitResponse uses the same constructor.
     */
    public Frame_0010_86()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            // The cast is required because 0x86 (134) is above Byte.MAX_VALUE as an int literal;
            // the stored byte is -122.
            _CW._CW_MID = (byte) 0x86;
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_86(),Error！" + e.getMessage());
        }
    }

    /**
     * The status byte through DIC_RESPONSE_CODE; "" for an empty reply.
     */
    @Override
    public String GetReturnData() {
        // Passing this class's table instead of DIC_CFG_CODE is what makes code 1 read as "The
        // module is busy".
        return GetCodeReturnData(DIC_RESPONSE_CODE, "|Configuration failed");
    }
}
