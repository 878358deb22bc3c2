/*
 * Builds the request that sets the antenna timing and the interval between continuous reads. It
 * maps the one-byte status reply through a table with the same texts as the read-mode frame. The
 * empty constructor only holds a reply.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 *设置天线的时序和连续读取时间间隔
 * */
public class Frame_0010_84 extends BaseFrame {

    public static HashMap<Integer,String> DIC_RESPONSE_CODE=new HashMap<Integer,String>(){
        {
            put(0,"0|Configuration is successful");
            put(1,"1|Read the model error");
            put(2,"2|Request model error");
            put(3,"3|Has been configured to continuously read");
            put(4,"4|Other errors");
        }};
    public Frame_0010_84( )
    {

    }
    @Override
    public String GetReturnData() {

        // Status outside 0 to 4 returns null, and an empty reply throws.
        return DIC_RESPONSE_CODE.get((int) this._Data[0]);
    }
    public Frame_0010_84(String AntennaTime, String ReadInterval)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x84;
            int dataLen = 0;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            // Both values are parsed as signed decimal bytes, so "200" for either throws
            // NumberFormatException. The exception is caught below, and the payload is never
            // built.
            dataBuffer.put(Byte.parseByte(AntennaTime));
            dataLen += 1;
            dataBuffer.put(Byte.parseByte(ReadInterval));
            dataLen += 1;
            _Data = new byte[dataLen ];
            System.arraycopy(dataBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_84(),Error！" + e.getMessage());
        }
    }

}
