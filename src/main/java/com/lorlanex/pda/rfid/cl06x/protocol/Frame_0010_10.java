/*
 * Builds the 6C inventory request and reads its reply with the tag operation codes. It also holds
 * the hex and password helpers that the other tag frames of this package call statically.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;

/**
 * 6C inventory: "ant|mode[|extraHex]" as [ant][mode: 0 once, 1 continuous][extra bytes].
 * Tags arrive as 12 00 uploads; the status reply is never awaited.
 */
public class Frame_0010_10 extends BaseFrame {
    public Frame_0010_10()
    {
    }

    public Frame_0010_10(String afi)
    {
        try
        {
            _CW = new ControlWord();
            _CW._CW_8_11 = "0010";
            _CW._CW_MID = 0x10;
            // The first two fields are required. With fewer, f[1] throws and the catch logs it,
            // leaving SetData uncalled.
            String[] f = afi.split("\\|");
            ByteBuffer dataBuffer = ByteBuffer.allocate(256);
            dataBuffer.put((byte) Integer.parseInt(f[0].trim()));
            dataBuffer.put((byte) Integer.parseInt(f[1].trim()));
            if (f.length > 2)
                dataBuffer.put(Hex(f[2]));
            SetData(dataBuffer);
        }
        catch (Exception e)
        {
            Log.d("Debug", "Frame_0010_10(),Error！" + e.getMessage());
        }
    }

    @Override
    public String GetReturnData() {
        return GetCodeReturnData(DIC_TAG_CODE, "|Other errors");
    }

    /**
     * Hex text (spaces allowed) as bytes, none for "". Shared by the tag frames of this package.
     */
    static byte[] Hex(String s)
    {
        // The trim after space removal also drops leading and trailing tabs or line breaks.
        s = s.replace(" ", "").trim();
        return s.isEmpty() ? new byte[0] : Helper_String.hexStringToBytes(s);
    }

    /**
     * The password in field i as 4 bytes; 00000000 when the field is missing or empty.
     */
    static byte[] Pwd(String[] f, int i)
    {
        byte[] pwd = (f.length > i) ? Hex(f[i]) : new byte[0];
        // Java's split drops trailing empty fields, so "1|2|3|" has no field 3, and both that case
        // and an empty field give four zero bytes. A nonempty password is sent at whatever length
        // its hex gives.
        return (pwd.length == 0) ? new byte[4] : pwd;
    }
}
