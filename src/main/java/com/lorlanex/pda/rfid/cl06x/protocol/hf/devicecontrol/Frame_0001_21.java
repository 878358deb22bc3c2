package com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lorlanex.pda.rfid.cl06x.protocol.ControlWord;

/**
 * Name:HF设置输出功率
 * Description:This function is used to set the output power of the HF module of the RFID module.
 * */
public class Frame_0001_21 extends BaseFrame {
    /**
     * This frame is built with zero data length, as the reply type that waitResponse fills in.
     */
    public Frame_0001_21()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x21;
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_21(),Error！" + e.getMessage());
        }
    }

    /**
     * Payload is the output power as one decimal byte (0 to 255).
     */
    public Frame_0001_21(String Power)
    {
        this();
        _Data = new byte[] { (byte) Integer.parseInt(Power.trim()) };
        _Data_Len = _Data.length;
    }

    /**
     * Needs at least one reply byte. Zero means success; any other value is returned as a failure
     * code.
     */
    @Override
    public String GetReturnData() {
        String res = "";

        if (_Data[0] == 0)
        {
            res = "0|Configuration is successful";
        }
        else
        {
            res = _Data[0] + "|Configuration failed";
        }
        return res;
    }
}
