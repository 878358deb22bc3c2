/*
 * Runs the Frame_0010_12 constructor, then replaces its message number 0x12 with 0x52.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

/**
 * GB lock: the request and reply of Frame_0010_12.
 */
public class Frame_0010_52 extends Frame_0010_12 {
    public Frame_0010_52()
    {
    }

    public Frame_0010_52(String filter)
    {
        super(filter);
        _CW._CW_MID = 0x52;
    }
}
