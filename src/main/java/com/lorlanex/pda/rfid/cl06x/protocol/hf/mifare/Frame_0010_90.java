/*
 * Builds a read payload for group "0010", MID 0x90: four fixed one-byte fields, an optional serial
 * byte and an optional length-prefixed hex name block. GetReturnData shows a multi-byte _Data
 * through Helper_String.PrintHexString and maps a single byte to one of seven status texts.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.mifare;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Mifare 读数据指令帧，MID 0x90。
 */

public class Frame_0010_90 extends BaseFrame {

    /**
     * Keys 0x00..0x06 are matched against the signed int of _Data[0]; any other byte gives null.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Success");
        put(0x01, "1|Module busy");
        put(0x02, "2|Parameter error");
        put(0x03, "3|Read failure");
        put(0x04, "4|Authentication failure");
        put(0x05, "5|Block format error");
        put(0x06, "6|Other errors");
    }};

    public Frame_0010_90() {

    }

    /**
     * @param quantity     1Byte
     * @param disk_type    1Byte
     * @param appname_type 1Byte
     * @param sn_length    1Byte
     * @param sn_data      1Byte，选填
     * @param name_data    十六进制数据，带 2Byte 长度，选填
     */
    public Frame_0010_90(String quantity, String disk_type, String appname_type, String sn_length,
                         String sn_data, String name_data) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x90;

            //-----------------------------------------
            ByteBuffer bbuf = ByteBuffer.allocate(256);
            int idx_start = 0;
            int idx_len = -1;

            idx_len = 1;
            bbuf.put(Byte.parseByte(quantity));
            idx_start += idx_len;

            idx_len = 1;
            // Integer.parseInt followed by a cast accepts 0..255 here, unlike the neighbouring
            // Byte.parseByte fields; for example, "200" becomes the byte 0xC8.
            bbuf.put((byte) Integer.parseInt(disk_type));
            idx_start += idx_len;

            idx_len = 1;
            bbuf.put(Byte.parseByte(appname_type));
            idx_start += idx_len;

            idx_len = 1;
            bbuf.put(Byte.parseByte(sn_length));
            idx_start += idx_len;


            // An empty sn_data writes no byte at all, so the name block, if present, moves up by
            // one.
            if (!"".equals(sn_data)) {
                idx_len = 1;
                bbuf.put(Byte.parseByte(sn_data));
                idx_start += idx_len;
            }
            //数据长度 2Byte + 数据 XByte
            if (!"".equals(name_data)) {
                byte[] name_data_byts = Helper_String.hexStringToBytes(name_data);
                idx_len = 2 + name_data_byts.length;
                bbuf.put(Helper_Protocol.ReverseIntToU16Bytes(name_data_byts.length));
                bbuf.put(name_data_byts);
                idx_start += idx_len;
            }

            _Data = new byte[idx_start];
            System.arraycopy(bbuf.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;

        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_90()," + "Error！" + ex.getMessage());
        }
    }

    public String GetReturnData() {
        String str_final = "";
        if (_Data.length > 1) {
            str_final = Helper_String.PrintHexString(_Data);
        } else {
            //状态码 1Byte
            int idx_start = 0;
            int response_code = _Data[idx_start];
            str_final = DIC_RESPONSE_CODE.get(response_code);
        }

        return str_final;
    }

}
