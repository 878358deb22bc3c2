/*
 * Builds the payload-free power query and reorders the decoded pairs by antenna number before
 * returning them.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Queries the antenna power. Reply [ant][dBm] per antenna gives "1,30&2,30" in ascending antenna
 * order, antenna 1 first, as the callers read it.
 */
public class Frame_0010_02 extends BaseFrame {
    public Frame_0010_02()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x02;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_02(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData()
    {
        String[] pairs = Helper_Protocol.PairsToString(_Data, 0, 1).split("&");
        // The sort key is the number before the comma parsed as an int, so "10,30" sorts after
        // "2,30", where plain string order would put it first. The sort is stable, so repeated
        // antenna numbers keep their reply order.
        Arrays.sort(pairs, Comparator.comparingInt(p -> Integer.parseInt(p.split(",")[0])));
        return String.join("&", pairs);
    }
}
