/*
 * Builds the request to read a single ISO14443A tag with a one-byte read configuration and turns
 * the module's reply into a status string. The empty constructor sets nothing and only holds a
 * reply.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

import java.nio.ByteBuffer;

/**
 * 读取单一ISO14443A标签
 * */
public class Frame_0010_82 extends BaseFrame {
    public Frame_0010_82( )
    {
    }
    @Override
    public String GetReturnData() {
        // Only the first reply byte is checked. 0 and 1 have fixed texts, and any other value is
        // shown as a signed number.
        if (_Data[0] == 0)
            return "0|Configuration is successful";
        else if (_Data[0] == 1)
            return "1|The module is busy";
        else
            return _Data[0] + "|Configuration failed";
    }
    public Frame_0010_82(String ReadConfig)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x82;
            int dataLen = 0;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            dataBuffer.put(Byte.parseByte(ReadConfig));
            dataLen += 1;

            _Data =new byte[dataLen ];
            System.arraycopy(dataBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_82(),Error！" + e.getMessage());
        }
    }


}
