/*
 * Builds a write payload for group "0010", MID 0xA2 in this order: a decimal pause byte, a
 * two-byte length, optional sector id and word width bytes, then the hex-decoded data.
 * GetReturnData turns the reply held in _Data into a data string or a status text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * ISO15693 写数据指令帧，MID 0xA2。
 */
public class Frame_0010_A2 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Write to successful");
        put(0x01, "1|Module busy");
        put(0x02, "2|Parameter error");
        put(0x03, "3|Other errors");
    }};

    public Frame_0010_A2() {

    }

    public Frame_0010_A2(String pause, String secter_id, String word_width, String data) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xA2;

            // 256-byte staging buffer; a larger payload raises BufferOverflowException, which is
            // caught and only logged.
            ByteBuffer bbuf = ByteBuffer.allocate(256);
            int idx_start = 0;
            int idx_len = -1;

            //第一个参数 1Byte
            idx_len = 1;
            bbuf.put(Byte.parseByte(pause));
            idx_start += idx_len;

            //需要写的数据
            byte[] data_bytes = Helper_String.hexStringToBytes(data);

            //数据长度 2Byte，有 secter_id 时多计 2
            idx_len = 2;
            // With a sector id, the length counts two extra bytes. For example, secter_id "3",
            // word_width "4" and data "AABBCC" write length 5, and the whole payload is 1+2+1+1+3
            // = 8 bytes.
            if (!"".equals(secter_id)) {
                bbuf.put(Helper_Protocol.ReverseIntToU16Bytes(2 + data_bytes.length));
            } else {
                bbuf.put(Helper_Protocol.ReverseIntToU16Bytes(data_bytes.length));
            }
            idx_start += idx_len;

            //secter_id 1Byte，选填
            if (!"".equals(secter_id)) {
                idx_len = 1;
                bbuf.put(Byte.parseByte(secter_id));
                idx_start += idx_len;
            }

            //word_width 1Byte，选填
            if (!"".equals(word_width)) {
                idx_len = 1;
                bbuf.put(Byte.parseByte(word_width));
                idx_start += idx_len;
            }

            //需要写的数据
            idx_len = data_bytes.length;
            bbuf.put(data_bytes);
            idx_start += idx_len;

            _Data = new byte[idx_start];
            System.arraycopy(bbuf.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;

        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_A2()," + "Error！" + ex.getMessage());
        }
    }

    public String GetReturnData() {
        String str_final = "";
        // More than one byte is treated as returned data; a single byte is a status code looked up
        // in DIC_RESPONSE_CODE.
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
