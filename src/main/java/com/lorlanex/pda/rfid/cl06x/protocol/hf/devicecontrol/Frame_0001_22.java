/*
 * Builds the request that stores a card key in the HF module and maps the one-byte status reply to
 * text. The payload is the key type, then the key serial number, then the key bytes decoded from
 * hex. The no-argument constructor sets nothing and only holds a reply, whose first byte
 * GetReturnData reads.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Name: HF设置射频卡的接触读写密码
 * Description: This function is used to set the password of contact type HFRC card for subsequent read and write operations or control of operations on sectors or blocks
 * */
public class Frame_0001_22 extends BaseFrame {
    public static HashMap<Integer,String> DIC_RESPONSE_CODE=new HashMap<Integer,String>(){
        {
            put(0,"0|Configuration is successful");
            put(1,"1|The key category mistake");
            put(2,"2|The key code error");
            put(3,"3|The key length error");
            put(4,"4|Other failure");
        }};

    public Frame_0001_22()
    {
    }

    @Override
    public String GetReturnData() {
        // The byte is sign-extended, so any status outside 0 to 4, including bytes 0x80 and above,
        // returns null.
        return  DIC_RESPONSE_CODE.get((int) this._Data[0]);
    }

    public Frame_0001_22(String KeyType, String KeySerialNo, String Key)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x22;

            int dataLen = 0;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            dataBuffer.put(Byte.parseByte(KeyType));
            dataLen += 1;
            dataBuffer.put(Byte.parseByte(KeySerialNo));
            dataLen += 1;
            dataBuffer.put(Helper_String.hexStringToBytes(Key));
            // The count is half the trimmed key length, not the size of the decoded array. A
            // 12-character key adds 6, giving an 8-byte payload.
            dataLen += Key.trim().length() / 2;

            _Data = new byte[dataLen ];
            System.arraycopy(dataBuffer.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_22(),Error！" + e.getMessage());
        }
    }
}
