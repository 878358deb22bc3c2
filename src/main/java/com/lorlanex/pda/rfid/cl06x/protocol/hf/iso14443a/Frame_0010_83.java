/*
 * Builds the request to read ISO14443A tags continuously and interprets each reply. The String
 * constructor sends one configuration byte under group "0010", MID 0x83. The empty constructor
 * only holds replies.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 *  连续读取ISO14443A标签
 * */
public class Frame_0010_83 extends BaseFrame {

    public static HashMap<Integer,String> DIC_RESPONSE_CODE=new HashMap<Integer,String>(){
        {
            put(0,"0|Read the success");
            put(1,"1|Module busy");
            put(2,"2|Other errors");
        }};
    public Frame_0010_83( )
    {
    }

    @Override
    public String GetReturnData() {
        // A reply of more than one byte is treated as tag data and converted as a whole. A single
        // byte is looked up as status 0 to 2, and other values give null.
        if (_Data.length > 1)
           return Helper_String.Bytes2String(_Data);
        return DIC_RESPONSE_CODE.get((int) this._Data[0]);
    }

    public Frame_0010_83(String ReadConfig)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x83;

            int dataLen = 0;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // ReadConfig must be decimal text from -128 to 127, or the parse throws and _Data
            // stays unassigned.
            dataBuffer.put(Byte.parseByte(ReadConfig));
            dataLen += 1;

            _Data = new byte[dataLen ];
            System.arraycopy(dataBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_83(),Error！" + e.getMessage());
        }
    }
}
