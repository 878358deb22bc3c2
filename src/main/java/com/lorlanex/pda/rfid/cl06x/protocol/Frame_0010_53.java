/*
 * Runs the Frame_0010_13 constructor, then replaces its message number 0x13 with 0x53.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

/**
 * GB kill: the request and reply of Frame_0010_13.
 */
public class Frame_0010_53 extends Frame_0010_13 {
    public Frame_0010_53()
    {
    }

    public Frame_0010_53(String filter)
    {
        super(filter);
        _CW._CW_MID = 0x53;
    }
}
