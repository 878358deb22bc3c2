/*
 * Runs the Frame_0010_11 constructor, then replaces its message number 0x11 with 0x51.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

/**
 * GB write: the request and reply of Frame_0010_11.
 */
public class Frame_0010_51 extends Frame_0010_11 {
    public Frame_0010_51()
    {
    }

    public Frame_0010_51(String type)
    {
        super(type);
        _CW._CW_MID = 0x51;
    }
}
