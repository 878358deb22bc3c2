/*
 * Set-request frame for category 0001, message 07. The string constructor packs the mode, the IP
 * address and the port into the data, and the reply formatter maps the status byte through
 * DIC_CFG_CODE.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_Protocol;

import java.nio.ByteBuffer;

/**
 * Sets the server/client mode, IP address and port.
 * */
public class Frame_0001_07 extends BaseFrame {
    /**
     * Leaves _CW null, so GetByteData returns null for an object built this way.
     */
    public Frame_0001_07()
    {
    }

    /**
     * The status byte: 0 "0|Configuration is successful", any other N "N|Configuration failed";
     * "" for an empty reply.
     */
    @Override
    public String GetReturnData() {
        return GetCodeReturnData(DIC_CFG_CODE, "|Configuration failed");
    }

    /**
     * "mode|a.b.c.d|port", decimal, e.g. "1|192.168.1.100|9090" gives 01 C0 A8 01 64 23 82.
     */
    public Frame_0001_07(String p)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0001";
            _CW._CW_MID = 0x07;
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            String[] fields = p.split("\\|");
            dataBuffer.put((byte) Integer.parseInt(fields[0].trim()));
            // Each dotted part becomes one byte, and values above 255 keep only their low 8 bits;
            // for example, 300 becomes 0x2C. Missing fields or non-numbers throw inside the try,
            // are logged, and leave _Data empty.
            for (String ip : fields[1].trim().split("\\."))
                dataBuffer.put((byte) Integer.parseInt(ip.trim()));
            int port = Integer.parseInt(fields[2].trim());
            dataBuffer.put(Helper_Protocol.ReverseIntToU16Bytes(port));
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0001_07(),Error！" + e.getMessage());
        }
    }
}
