package com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

/**
 * HF查询输出功率
 * */
public class Frame_0001_20 extends BaseFrame {
    /**
     * The query is sent with no payload.
     */
    public Frame_0001_20()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x20;
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_20(),Error！" + e.getMessage());
        }
    }

    /**
     * Needs at least one reply byte: the output power, returned as an unsigned decimal.
     */
    @Override
    public String GetReturnData() {
        return String.valueOf(_Data[0] & 0xFF);
    }
}
