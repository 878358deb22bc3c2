/*
 * Builds the payload of a command frame with group "0010" and MID 0xA1 from a decimal API id plus
 * optional selection and option bytes. GetReturnData then turns _Data into a data string or a
 * one-byte status text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * ISO15693 指令帧，MID 0xA1。
 */
public class Frame_0010_A1 extends BaseFrame {

    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Read the success");
        put(0x01, "1|Module busy");
        put(0x02, "2|Parameter error");
        put(0x03, "3|Other errors");
    }};

    public Frame_0010_A1() {

    }

    /**
     * select 和 options 是选填，为空时不写入对应的 byte
     *
     * @param api_id
     * @param select
     * @param options
     */
    public Frame_0010_A1(String api_id, String select, String options) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xA1;

            ByteBuffer bbuf = ByteBuffer.allocate(256);
            int idx_start = 0;
            int idx_len = -1;

            //API_ID 1Byte
            idx_len = 1;
            // Byte.parseByte reads decimal, so api_id must lie in -128..127. Anything else throws
            // NumberFormatException, which the catch only logs, and _Data is then not assigned by
            // this constructor.
            bbuf.put(Byte.parseByte(api_id));
            idx_start += idx_len;

            //数据选择标志 1Byte
            if (!"".equals(select)) {
                idx_len = 1;
                bbuf.put((byte) 0x01);
                idx_start += idx_len;

                idx_len = 1;
                if (select.length() == 1) {
                    // A leading zero does not change the decimal value parsed, so "5" and "05"
                    // both become 5.
                    select = "0" + select;
                }
                bbuf.put(Byte.parseByte(select));
                idx_start += idx_len;
            }

            //选项 1Byte
            if (!"".equals(options)) {
                idx_len = 1;
                bbuf.put(Byte.parseByte(options));
                idx_start += idx_len;
            }

            _Data = new byte[idx_start];
            System.arraycopy(bbuf.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;

        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_A1()," + "Error！" + ex.getMessage());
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
