/*
 * Holds a control word as bit-string fields, so frames can set the category as text such as
 * "0001". The byte constructor decodes a received high/low pair, and GetHighByte re-encodes the
 * high byte.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

/**
 * The two control-word bytes: bits 8..11 the category, bit 12 an unsolicited upload, bit 13 an
 * address byte follows, bits 0..7 the message id.
 */
public class ControlWord {
    public String _CW_8_11 = "0000";
    public byte _CW_MID = 0;
    public String _CW_12 = "0";
    public String _CW_13 = "0";

    public ControlWord()
    {
    }

    public ControlWord(byte hi, byte lo)
    {
        String bits = Integer.toBinaryString(hi & 0x0F);
        // Left-pads the bits to four digits; for example, a high nibble of 1 gives "1", which
        // becomes "0001".
        _CW_8_11 = "0000".substring(bits.length()) + bits;
        _CW_12 = ((hi & 0x10) != 0) ? "1" : "0";
        _CW_13 = ((hi & 0x20) != 0) ? "1" : "0";
        _CW_MID = lo;
    }

    /**
     * The first control-word byte; rs485 sets bit 13.
     */
    public byte GetHighByte(boolean rs485)
    {
        return (byte) ((Integer.parseInt(_CW_8_11, 2) & 0x0F)
                | ("1".equals(_CW_12) ? 0x10 : 0) | (rs485 ? 0x20 : 0));
    }
}
