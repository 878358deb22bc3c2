/*
 * Builds the payload of a command frame whose control word carries group "0010" and MID 0xA0 from
 * two hex-string fields, and stores it in the inherited _Data and _Data_Len. GetReturnData later
 * reads _Data back: several bytes become a data string, and a single byte becomes a status text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * ISO15693 指令帧，MID 0xA0。
 */
public class Frame_0010_A0 extends BaseFrame {

    /**
     * Maps a status byte to "code|message" text. GetReturnData looks up the signed int value of
     * _Data[0], so any byte outside 0x00..0x03 yields null.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Read the success");
        put(0x01, "1|Module busy");
        put(0x02, "2|Parameter error");
        put(0x03, "3|Other errors");
    }};

    public Frame_0010_A0() {

    }

    /**
     * @param quantity 十六进制字符串
     * @param mode_sn  十六进制字符串
     */
    public Frame_0010_A0(String quantity, String mode_sn) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xA0;

            // This is a 256-byte staging buffer. idx_start counts the bytes counted so far, and
            // the copy below keeps only that many, so a one-byte quantity and a one-byte mode_sn
            // give a 2-byte _Data.
            ByteBuffer bbuf = ByteBuffer.allocate(256);
            int idx_start = 0;
            int idx_len = -1;

            // 每个字段只按 1Byte 计入数据长度
            idx_len = 1;
            bbuf.put(Helper_String.hexStringToBytes(quantity));
            idx_start += idx_len;

            idx_len = 1;
            bbuf.put(Helper_String.hexStringToBytes(mode_sn));
            idx_start += idx_len;

            _Data = new byte[idx_start];
            System.arraycopy(bbuf.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;

        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_A0()," + "Error！" + ex.getMessage());
        }
    }

    public String GetReturnData() {
        String str_final = "";
        if (_Data.length > 1) {
            //数据 XByte
            str_final = Helper_String.Bytes2String(_Data);
        } else {
            //状态码 1Byte
            int idx_start = 0;
            int response_code = _Data[idx_start];
            str_final = DIC_RESPONSE_CODE.get(response_code);
        }
        return str_final;
    }
}
