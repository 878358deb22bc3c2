/*
 * Builds the request for the HF module's version and decodes the reply into text. The constructor
 * sets only the control word (group "0001", MID 0x00) with no payload. GetReturnData reads _Data,
 * so the reply must fill it before the call.
 */
package com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;
import com.util.Helper.Helper_Protocol;

/**
 * 获取HF模块版本信息
 * */
public class Frame_0001_00 extends BaseFrame {
    public Frame_0001_00()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x00;
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_00(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        String res = "";
        try
        {
            int index = 0;

            res += "V"+Helper_Protocol.U16BytesToInt(this._Data, index);
            index += 2;
            res += "." + this._Data[index] ;
            index += 1;
            res += "." + this._Data[index] ;
            index += 1;
            int module_info_len = Helper_Protocol.U16BytesToInt(this._Data, index);
            index += 2;

            // The length field counts 4 more bytes than the text copied here. A length of 9 copies
            // five bytes and appends them after '|'. The version parts before it are signed
            // decimals, so a byte 0xFF shows as "-1".
            byte[] module_info_byte = new byte[module_info_len - 4];
            System.arraycopy(this._Data, index, module_info_byte, 0, module_info_byte.length);
            String module_info = new String(module_info_byte);
            res += "|" + module_info;
        }
        catch (Exception ex)
        {
            res += "";
        }
        return res;
    }
}
