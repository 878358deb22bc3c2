/*
 * Wraps the card reader behind DeviceController as a Link: open takes a snapshot of bytes from
 * openCard, read copies from that snapshot, and xfer passes buffer slices straight to transceive.
 * Each method that calls DeviceController catches its exceptions and turns them into false, null
 * or nothing, so callers never see them.
 */
package com.ralvoro.port.generic;

import com.ralvoro.port.peripheral.DeviceController;
import com.evnetra.Link;

public class BufferedLink extends Link {

    /**
     * Bytes from the last successful open, or null before any open and after a failed one. close
     * does not reset it and read never consumes it, so each read copies again from its start.
     */
    byte[] lastData = null;

    @Override
    public boolean open(String config) {
        try {
            // The config string is ignored, and the card is always opened with 9600. A null return
            // and an exception both leave lastData null, and that null is what makes open return
            // false.
            lastData = DeviceController.getInstance().openCard(9600);
        }
        catch(Exception ex) {
            lastData = null;
        }
        if(lastData != null) {
            return true;
        }
        return false;
    }

    @Override
    public void close() {
        // closeCard exceptions are swallowed, so close never reports a failure.
        try {
            DeviceController.getInstance().closeCard();
        }
        catch(Exception ex) {
        }
    }

    @Override
    public int write(byte[] data, int off, int len) {
        return 0;
    }

    @Override
    public int read(byte[] data, int off, int len) {
        // Bounds are checked before any copy: -1 for a null buffer, and -2 when off + len runs
        // past the end. For example, data.length 8, off 4 and len 6 give -2.
        if(data == null) {
            return -1;
        }
        if(off + len > data.length) {
            return -2;
        }
        // If nothing has been opened, or the last open failed, read reports zero bytes instead of
        // an error code.
        if(null == lastData) {
            return 0;
        }
        // Clamps the copy to the snapshot size. With len 64 and a 20-byte lastData, 20 bytes go to
        // data[off..off+19] and read returns 20.
        if(len > lastData.length) {
            len = lastData.length;
        }

        System.arraycopy(lastData, 0, data, off, len);

        return len;
    }

    @Override
    public void clear_input() {
    }

    @Override
    public void clear_output() {
    }

    /**
     * Sends buf[pos..pos+cnt) through transceive and returns its reply. A null result means a null
     * buffer, a range past the end, or an exception from the controller.
     */
    @Override
    public byte[] xfer(byte[] buf, int pos, int cnt) {
        if(buf == null) {
            return null;
        }
        if(pos + cnt > buf.length) {
            return null;
        }
        try {
            return DeviceController.getInstance().transceive(buf, pos, cnt);
        }
        catch(Exception ex) {
            return null;
        }
    }
}
