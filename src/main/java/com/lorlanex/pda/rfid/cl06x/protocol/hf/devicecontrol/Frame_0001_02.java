/*
 * Builds the set-baud-rate request and maps the module's one-byte status reply to text. The String
 * constructor sends one payload byte, the baud-rate index. The byte[] constructor hands a raw
 * reply to BaseFrame, and the empty one only holds a reply.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 *设置读取器波特率
 * */
public class Frame_0001_02 extends BaseFrame {
    public static HashMap<Integer,String> DIC_RESPONSE_CODE=new HashMap<Integer,String>(){
        {
            put(0,"0|Configuration is successful");
            put(1,"1|Failure, does not support the baud rate");
        }};
    public Frame_0001_02( )
    {
    }

    @Override
    public String GetReturnData() {
        // Codes other than 0 and 1, including bytes 0x80 and up, return null because the map has
        // no entry for them.
        return DIC_RESPONSE_CODE.get((int) this._Data[0]);
    }

    public Frame_0001_02(String baudRateIndex)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x02;
            int dataLen = 0;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // Byte.parseByte accepts only decimal text from -128 to 127. Other text throws, is
            // logged below and leaves _Data unset.
            dataBuffer.put(Byte.parseByte(baudRateIndex));
            dataLen += 1;
            _Data = new byte[dataLen];
            System.arraycopy(dataBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_02(),Error！" + e.getMessage());
        }
    }
    public Frame_0001_02(byte[] pData)
    {
        super(pData);
    }
}
