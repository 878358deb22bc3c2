/*
 * Drives the /dev/ttyMT2 serial port as a Link through the Serial library. write, read and
 * clear_input all use the serial field that open assigns, so they need a successful open first.
 * read asks for no more than available reports, stages the bytes in a 10240-byte buffer and then
 * copies them out. xfer and clear_output do nothing.
 */
package com.ralvoro.port.mtk;

import android.util.Log;

import com.ralvoro.port.x3a.lib.Serial;
import com.evnetra.Link;

import java.io.File;
import java.io.IOException;

public class MtkSerialLink extends Link {

    private final File DEVICE_FILE = new File("/dev/ttyMT2");
    private Serial serial = null;
    private byte[] buffer = new byte[10240];
    byte[] pendingData = null;

    @Override
    public boolean open(String config) {
        // Only the first colon-separated field, the baud rate, is used; parity, data bits and stop
        // bits are fixed at none, 8 and 1. A non-numeric baud or a null config throws before the
        // try block and is not caught.
        String[] strConfig = config.split(":");
        int nBaud = Integer.parseInt(strConfig[0]);
        try {
            serial = new Serial(DEVICE_FILE);
            serial.setOption(nBaud, Serial.PARITY_NONE, 8, 1);
        }catch(Exception ex){
            Log.d("Debug", "open exception\uff1a "+ ex.getMessage());
            // close catches every exception, so it can run here even when the Serial constructor
            // threw and serial was never assigned.
            close();

            return false;
        }
        return true;
    }

    @Override
    public void close() {
        try{
            serial.close();
        }catch (Exception ex){
        }
    }

    @Override
    public int write(byte[] data, int off, int len) {
        // Returns -1 for null data, -2 when off + len passes the end, len after writing and
        // flushing, and 0 on any exception.
        if(null==data) {
            return -1;
        }
        if(off+len>data.length)
        {
            return -2;
        }
        try{
            serial.getOutputStream().write(data, off, len);
            serial.getOutputStream().flush();
            return len;
        } catch(Exception ex) {
            return 0;
        }
    }

    @Override
    public int read(byte[] data, int off, int len) {
        if(data==null){
            return -1;
        }
        if(off+len> data.length){
            return -2;
        }
        try {
            int nCount=0;

            // Asks for at most min(available, len) bytes, also capped at the 10240-byte buffer.
            // For example, with available 300 and len 256 it reads up to 256, and if read returns
            // 200, then 200 bytes are copied to data[off..] and 200 is returned.
            int nLeft = Math.min(serial.getInputStream().available(), len);
            if (nLeft > buffer.length - nCount)
                nLeft = buffer.length - nCount;
            nLeft = serial.getInputStream().read(buffer, nCount, nLeft);
            // len is clamped to what read actually delivered before copying.
            if(len>nLeft){
                len=nLeft;
            }
            System.arraycopy(buffer, 0, data, off, len);

        } catch (IOException e) {
            // An IOException counts as zero bytes read; other exceptions are not caught here.
            e.printStackTrace();
            return 0;
        }

        return len;
    }

    @Override
    public void clear_input() {
        // Discards unread input. Like the other methods, it uses serial directly and so needs a
        // prior successful open.
        serial.flushInput();
    }

    @Override
    public void clear_output() {
    }

    @Override
    public byte[] xfer(byte[] buf, int pos, int cnt) {
        return null;
    }

}
