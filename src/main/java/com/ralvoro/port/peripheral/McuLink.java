/*
 * Serves one buffer, fetched from DeviceController at open, as its read data, and forwards xfer
 * requests to DeviceController.transfer.
 */
package com.ralvoro.port.peripheral;

import com.evnetra.Link;

public class McuLink extends Link {
    byte[] buffer = null;

    public boolean open(String config) {
        try {
            DeviceController dc = DeviceController.getInstance();
            // open succeeds exactly when readBuffer returns a non-null array; any exception counts
            // as failure.
            buffer = dc.readBuffer(9600);
        } catch (Exception e) {
            buffer = null;
        }

        if (null != buffer)
            return true;
        return false;
    }

    public void close() {
        try {
            DeviceController dc = DeviceController.getInstance();
            dc.releaseBuffer();
        } catch (Exception e) {
        }
    }

    public int write(byte[] data, int offset, int length) {
        // Writing is not supported, so this always reports 0 bytes.
        return 0;
    }

    public int read(byte[] data, int offset, int length) {
        if (null == data) {
            return -1;
        }
        if ((offset + length) > data.length) {
            return -2;
        }

        if (null == buffer) {
            return 0;
        } else {
            // Each call copies from the start of the same buffer, so repeated reads return the
            // same bytes. For example, a 4-byte buffer read with length 10 copies 4 bytes and
            // returns 4.
            if (length > buffer.length) {
                length = buffer.length;
            }
            System.arraycopy(buffer, 0, data, offset, length);
            return length;
        }
    }

    public void clear_input() {
    }

    public void clear_output() {
    }

    public byte[] xfer(byte[] data, int offset, int count) {
        if (null == data) {
            return null;
        }

        // Bounds failures and exceptions both return null, so callers cannot tell them apart.
        if ((offset + count) > data.length) {
            return null;
        }

        try {
            DeviceController dc = DeviceController.getInstance();
            return dc.transfer(data, offset, count);
        } catch (Exception e) {
            return null;
        }
    }
}
