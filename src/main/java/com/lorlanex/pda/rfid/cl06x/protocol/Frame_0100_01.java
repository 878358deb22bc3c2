/*
 * Builds one firmware packet as a four-byte index followed by the data, and reduces the reader's
 * status byte to "0" or "1" for the callers.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * One firmware upgrade packet: (0, no data) opens the upgrade, (index, up to 256 bytes) carries
 * the file, (-1, no data) asks the reader to check it.
 * */
public class Frame_0100_01 extends BaseFrame {
    public Frame_0100_01()
    {
    }

    /**
     * "0" when the reader accepted the packet, "1" for any other result, "" for an empty reply.
     * The callers test endsWith("0") and endsWith("1"), so no text follows.
     */
    @Override
    public String GetReturnData() {
        if (_Data == null || _Data.length == 0)
            return "";
        // Any nonzero status, such as 0x05, becomes "1", so the exact failure code is not passed
        // on.
        return (_Data[0] == 0) ? "0" : "1";
    }

    /**
     * Payload [U32 index][data]; -1 goes out as FF FF FF FF.
     */
    public Frame_0100_01(int index, byte[] data)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0100";
            _CW._CW_MID = 0x01;
            // The buffer is sized exactly to four index bytes plus the data, so nothing is left
            // over. A null data array throws here and is only logged.
            ByteBuffer dataBuffer = ByteBuffer.allocate(4 + data.length);
            // putInt is big-endian, so index 3 goes out as 00 00 00 03.
            dataBuffer.putInt(index);
            dataBuffer.put(data);
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0100_01(),Error！" + e.getMessage());
        }
    }
}
