/*
 * Sends the Frame_0010_42 request with message 0x43 and decodes a two-byte reply itself.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

/**
 * 6B lock state: the request of Frame_0010_42. The reply [status][state] gives "status|state"
 * (state 0 unlocked, 1 locked); a status byte alone is a tag operation code.
 */
public class Frame_0010_43 extends Frame_0010_42 {
    public Frame_0010_43()
    {
    }

    public Frame_0010_43(String filter)
    {
        super(filter);
        _CW._CW_MID = 0x43;
    }

    @Override
    public String GetReturnData() {
        // A reply of one byte or none falls back to Frame_0010_42's status decoding. Bytes past
        // the second are ignored.
        if (_Data != null && _Data.length > 1)
            return (_Data[0] & 0xFF) + "|" + (_Data[1] & 0xFF);
        return super.GetReturnData();
    }
}
