/*
 * Reuses the Frame_0010_10 request and reply. Only the message number changes, to 0x50, after
 * super sets 0x10.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

/**
 * GB inventory: the request of Frame_0010_10; tags arrive as 12 30 uploads.
 */
public class Frame_0010_50 extends Frame_0010_10 {
    public Frame_0010_50()
    {
    }

    public Frame_0010_50(String afi)
    {
        super(afi);
        _CW._CW_MID = 0x50;
    }
}
