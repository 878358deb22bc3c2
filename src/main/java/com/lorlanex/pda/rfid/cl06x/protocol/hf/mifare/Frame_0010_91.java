/*
 * Builds a write payload for group "0010", MID 0x91: decimal quantity, sector and password bytes,
 * a length-prefixed hex id, an optional option byte and an optional length-prefixed hex serial
 * number. GetReturnData reads only the first byte of _Data as one of four status texts.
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
 * Mifare 写数据指令帧，MID 0x91。
 */

public class Frame_0010_91 extends BaseFrame {
    /**
     * Maps a status byte to "code|message"; a code other than 0x00..0x03 returns null from the
     * lookup.
     */
    public static HashMap<Integer, String> DIC_RESPONSE_CODE = new HashMap<Integer, String>() {{
        put(0x00, "0|Write to successful");
        put(0x01, "1|Error writing parameter");
        put(0x02, "2|Access password mistake");
        put(0x03, "3|Other errors");
    }};

    public Frame_0010_91() {

    }

    /**
     * @param quantity 1Byte
     * @param sector   1Byte
     * @param password 1Byte
     * @param id       十六进制数据，带 2Byte 长度
     * @param option   1Byte，选填
     * @param sn       十六进制数据，带 2Byte 长度，选填
     */
    public Frame_0010_91(String quantity, String sector, String password,
                         String id, String option, String sn) {
        try {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = (byte) 0x91;

            //-----------------------------------------
            ByteBuffer bbuf = ByteBuffer.allocate(256);
            int idx_start = 0;
            int idx_len = -1;

            idx_len = 1;
            bbuf.put(Byte.parseByte(quantity));
            idx_start += idx_len;

            idx_len = 1;
            bbuf.put(Byte.parseByte(sector));
            idx_start += idx_len;

            idx_len = 1;
            // The password is a single decimal byte here, so values outside -128..127 throw
            // NumberFormatException and only reach the log.
            bbuf.put(Byte.parseByte(password));
            idx_start += idx_len;

            //id数据长度 2Byte
            byte[] id_byts = Helper_String.hexStringToBytes(id);
            // The id length is always written, even when option and sn are empty. For id
            // "0102030405060708" the length is 8, giving 3+2+8 = 13 bytes so far.
            idx_len = 2;
            bbuf.put(Helper_Protocol.ReverseIntToU16Bytes(id_byts.length));
            idx_start += idx_len;

            //id数据 XByte
            idx_len = id_byts.length;
            bbuf.put(id_byts);
            idx_start += idx_len;


            if (!"".equals(option)) {
                idx_len = 1;
                bbuf.put(Byte.parseByte(option));
                idx_start += idx_len;
            }
            //序列号长度 2Byte + 序列号数据 XByte
            if (!"".equals(sn)) {
                byte[] sn_byts = Helper_String.hexStringToBytes(sn);
                idx_len = 2;
                bbuf.put(Helper_Protocol.ReverseIntToU16Bytes(sn_byts.length));
                idx_start += idx_len;

                idx_len = sn_byts.length;
                bbuf.put(sn_byts);
                idx_start += idx_len;
            }

            _Data = new byte[idx_start];
            System.arraycopy(bbuf.array(), 0, _Data, 0, _Data.length);
            _Data_Len = _Data.length;

        } catch (Exception ex) {
            Log.d("Debug", "Frame_0010_91()," + "Error！" + ex.getMessage());
        }
    }

    public String GetReturnData() {
        //状态码 1Byte
        int idx_start = 0;
        // There is no data branch: only _Data[0] is read, and an empty _Data throws
        // ArrayIndexOutOfBoundsException.
        int response_code = _Data[idx_start];
        return DIC_RESPONSE_CODE.get(response_code);
    }

}
