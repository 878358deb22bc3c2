/*
 * Builds a one-byte payload for group "0010", MID 0xA4 from a decimal quantity string, and returns
 * _Data as text.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

import java.nio.ByteBuffer;

/**
 * ISO15693 指令帧，MID 0xA4。
 */

public class Frame_0010_A4 extends BaseFrame {
    public Frame_0010_A4() {

    }

    public Frame_0010_A4(String quantity) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0xA4;

            ByteBuffer bbuf = ByteBuffer.allocate(256);
            int idx_start = 0;
            int idx_len = -1;

            //参数 1Byte
            idx_len = 1;
            // The decimal parse limits quantity to -128..127; other input throws, and the catch
            // only logs it.
            bbuf.put(Byte.parseByte(quantity));
            idx_start += idx_len;

            _Data = new byte[idx_start];
            System.arraycopy(bbuf.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;

        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_A4()," + "Error！" + ex.getMessage());
        }
    }

    /**
     * Decodes every byte of _Data with the platform default charset; there is no status-code
     * table.
     */
    public String GetReturnData() {
        // 数据 XByte
        return new String(_Data);
    }
}
