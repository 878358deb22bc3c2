/*
 * Builds the request to read HF cards in a given read mode and interprets the reply. The request
 * payload is two bytes: the read mode, then the first byte decoded from the hex Content. A reply
 * longer than one byte is returned through Helper_String.Bytes2String, and a single byte is a
 * status code.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 按读取模式读取HF卡
 * */
public class Frame_0010_80 extends BaseFrame {


    public static HashMap<Integer,String> DIC_RESPONSE_CODE=new HashMap<Integer,String>(){
        {
            put(0,"0|Configuration is successful");
            put(1,"1|Read the model error");
            put(2,"2|Request model error");
            put(3,"3|Has been configured to continuously read");
            put(4,"4|Other errors");
        }};
    public Frame_0010_80()
    {
    }

    @Override
    public String GetReturnData() {
        if (_Data.length > 1)
        {
            return Helper_String.Bytes2String(_Data);
        }

        // Status codes outside 0 to 4 give null, and an empty _Data throws here.
        return DIC_RESPONSE_CODE.get((int) this._Data[0]);
    }

    public Frame_0010_80(String ReadMode, String Content)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x80;

            int dataLen = 0;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            dataBuffer.put(Byte.parseByte(ReadMode));
            dataLen += 1;
            dataBuffer.put(Helper_String.hexStringToBytes(Content));
            // Only one byte is counted for Content, so the copy below keeps just its first decoded
            // byte even when the hex string is longer.
            dataLen += 1;

            _Data = new byte[dataLen  ];
            System.arraycopy(dataBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_80(),Error！" + e.getMessage());
        }
    }
}
