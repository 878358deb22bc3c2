/*
 * Query frame for category 0001, message 08, whose reply formatter rebuilds the same
 * "mode|a.b.c.d|port" text that Frame_0001_07 parses.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

/**
 * Queries the server/client mode, IP address and port.
 * */
public class Frame_0001_08 extends BaseFrame {
    /**
     * The request carries no payload.
     */
    public Frame_0001_08()
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x08;
            _Data_Len = 0;
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_08(),Error！" + e.getMessage());
        }
    }

    /**
     * Reply [mode][4 IP bytes][U16 port] gives "mode|a.b.c.d|port", e.g. "1|192.168.1.100|9090".
     * A shorter reply is returned as hex ("" when empty).
     */
    @Override
    public String GetReturnData() {
        // Seven bytes is one mode byte, four IP bytes and two port bytes; any bytes after the
        // seventh are ignored.
        if (_Data == null || _Data.length < 7)
            return super.GetReturnData();
        // The port is read from index 5; for example, the bytes 23 82 give 9090.
        return (_Data[0] & 0xFF) + "|" + (_Data[1] & 0xFF) + "." + (_Data[2] & 0xFF) + "."
                + (_Data[3] & 0xFF) + "." + (_Data[4] & 0xFF) + "|"
                + Helper_Protocol.U16BytesToInt(_Data, 5);
    }
}
