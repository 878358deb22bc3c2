/*
 * Builds a pass-through frame that sends raw bytes to the tag behind a two-byte length, and
 * interprets the reply. Replies longer than one byte are returned as converted data, and a single
 * byte is a status code from the table.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 *直接向标签发送数据（带两字节长度前缀）
 * */
public class Frame_0010_85 extends BaseFrame {
    public static HashMap<Integer,String> DIC_RESPONSE_CODE=new HashMap<Integer,String>(){
        {
            put(0,"0|Read the success");
            put(1,"1|Module busy");
            put(2,"2|Returns an error");
            put(3,"3|Other failure");
        }};

    public Frame_0010_85( )
    {
    }
    public Frame_0010_85(String Data)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x85;
            int dataLen = 0;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // Spaces are removed first, so "01 02 03" and "010203" give the same bytes.
            byte[] dataBytes = Helper_String.hexStringToBytes(Data.replace(" ", ""));
            dataBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(dataBytes.length));
            dataLen += 2;
            dataBuffer.put(dataBytes);

            // The payload is the 2-byte prefix plus the data, so three data bytes give 5. The
            // 256-byte buffer holds at most 254 data bytes. More overflow it, and the exception is
            // caught and logged with _Data unset.
            _Data = new byte[dataLen + dataBytes.length ];
            System.arraycopy(dataBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_85(),Error！" + e.getMessage());
        }
    }
    @Override
    public String GetReturnData() {
        if (this._Data.length > 1)
            return Helper_String.Bytes2String(_Data);
        return DIC_RESPONSE_CODE.get((int) this._Data[0]);
    }

}
