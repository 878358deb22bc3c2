/*
 * Builds a payload for group "0010", MID 0xA3 from a decimal quantity byte and an optional block
 * address preceded by a 0x01 flag. GetReturnData reads only the first byte of _Data as a status
 * code.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * ISO15693 指令帧，MID 0xA3。
 */
public class Frame_0010_A3 extends BaseFrame {
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Success");
        put(0x01, "1|Module busy");
        put(0x02, "2|Parameter error");
        put(0x03, "3|Other errors");
    }};

    public Frame_0010_A3() {

    }

    public Frame_0010_A3(String quantity, String block_addr) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xA3;

            ByteBuffer bbuf = ByteBuffer.allocate(256);
            int idx_start = 0;
            int idx_len = -1;

            //第一个参数 1Byte
            idx_len = 1;
            bbuf.put(Byte.parseByte(quantity));
            idx_start += idx_len;

            //标志 0x01 加块地址 1Byte，选填
            if (!"".equals(block_addr)) {
                idx_len = 1;
                bbuf.put((byte) 0x01);
                idx_start += idx_len;

                idx_len = 1;
                bbuf.put(Byte.parseByte(block_addr));
                idx_start += idx_len;
            }

            //-----------------------------------------
            _Data = new byte[idx_start];
            System.arraycopy(bbuf.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;

        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_A3()," + "Error！" + ex.getMessage());
        }

    }

    public String GetReturnData() {
        //状态码 1Byte
        int idx_start = 0;
        // There is no data branch here: any length of _Data uses _Data[0]. An unlisted code
        // returns null, and an empty _Data throws ArrayIndexOutOfBoundsException.
        int response_code = _Data[idx_start];
        return DIC_RESPONSE_CODE.get(response_code);
    }
}
