/*
 * Reuses the Frame_0010_10 constructor and reply parsing. After super sets message 0x10, the
 * number is replaced by 0x40.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

/**
 * 6B inventory: the request of Frame_0010_10; tags arrive as 12 20 uploads.
 */
public class Frame_0010_40 extends Frame_0010_10 {
    public Frame_0010_40()
    {
    }

    public Frame_0010_40(String afi)
    {
        super(afi);
        _CW._CW_MID = 0x40;
    }
}
