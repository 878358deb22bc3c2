/*
 * Builds a payload for group "0010", MID 0x92 in a fixed order: quantity, application name type,
 * raw application name bytes, sector, block, an optional option byte and an optional
 * length-prefixed serial. GetReturnData reads the first byte of _Data as a status text.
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
 * Mifare 指令帧，MID 0x92。
 */

public class Frame_0010_92 extends BaseFrame {
    /**
     * Holds the status text for each code; codes 0x02 and 0x03 carry the same message, and any
     * code not listed gives null.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Success");
        put(0x01, "1|Error writing");
        put(0x02, "2|Other errors");
        put(0x03, "3|Other errors");
    }};

    public Frame_0010_92() {

    }

    /**
     * @param quantity     十六进制字符串，按 1Byte 计入长度
     * @param appname_type 1Byte
     * @param appname_data 十六进制数据
     * @param sector       1Byte
     * @param block        1Byte
     * @param option       1Byte，选填
     * @param sn_data      十六进制数据，带 2Byte 长度，选填
     */
    public Frame_0010_92(String quantity, String appname_type, String appname_data,
                         String sector, String block, String option, String sn_data) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x92;

            //-----------------------------------------
            ByteBuffer bbuf = ByteBuffer.allocate(256);
            int idx_start = 0;
            int idx_len = -1;

            idx_len = 1;
            // quantity is hex-decoded, unlike the decimal fields that follow, and adds exactly one
            // to idx_start.
            bbuf.put(Helper_String.hexStringToBytes(quantity));
            idx_start += idx_len;

            idx_len = 1;
            bbuf.put(Byte.parseByte(appname_type));
            idx_start += idx_len;

            //应用名数据 XByte
            byte[] appname_data_byts = Helper_String.hexStringToBytes(appname_data);
            idx_len = appname_data_byts.length;
            bbuf.put(appname_data_byts);
            idx_start += idx_len;

            idx_len = 1;
            bbuf.put(Byte.parseByte(sector));
            idx_start += idx_len;

            idx_len = 1;
            bbuf.put(Byte.parseByte(block));
            idx_start += idx_len;

            // An empty option writes nothing, so a serial block that follows moves up by one byte.
            if (!"".equals(option)) {
                idx_len = 1;
                bbuf.put(Byte.parseByte(option));
                idx_start += idx_len;
            }

            //序列号长度 2Byte + 序列号数据 XByte
            if (!"".equals(sn_data)) {
                byte[] sn_data_byts = Helper_String.hexStringToBytes(sn_data);
                idx_len = 2;
                bbuf.put(Helper_Protocol.ReverseIntToU16Bytes(sn_data_byts.length));
                idx_start += idx_len;

                idx_len = sn_data_byts.length;
                bbuf.put(sn_data_byts);
                idx_start += idx_len;
            }

            _Data = new byte[idx_start];
            System.arraycopy(bbuf.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;

        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_92()," + "Error！" + ex.getMessage());
        }
    }

    public String GetReturnData() {
        //状态码 1Byte
        int idx_start = 0;
        // Only the first byte is read, whatever the length of _Data; an empty _Data throws
        // ArrayIndexOutOfBoundsException.
        int response_code = _Data[idx_start];
        return DIC_RESPONSE_CODE.get(response_code);
    }
}
