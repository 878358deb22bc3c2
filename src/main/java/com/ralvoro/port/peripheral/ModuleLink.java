/*
 * Drives one DeviceController channel, chosen by the index given at construction. open parses a
 * colon-separated serial configuration, and every read, write and clear is passed to the
 * controller with that channel id. Controller exceptions are swallowed and turned into false, 0 or
 * nothing.
 */
package com.ralvoro.port.peripheral;

import com.evnetra.Link;

public class ModuleLink extends Link {
    private int moduleId = -1;

    public ModuleLink(int index) {
        moduleId = index;
    }

    public boolean open(String config) {
        // The config is baud:parity:databits:stopbits, so 115200:E:8:1 gives baud 115200, parity
        // 2, 8 data bits and stop code 0. Parsing runs outside the try, so fewer than four fields
        // or a non-number throws.
        String[] split = config.split(":");

        int baud = Integer.parseInt(split[0]);
        int db = Integer.parseInt(split[2]);
        int sb = Integer.parseInt(split[3]);

        int stopb = 0;
        int parity = 0;

        // Only a stop-bit count of 2 is passed on as 2; every other value, including 1, is sent as
        // 0.
        if (2 == sb) {
            stopb = 2;
        }

        // Parity codes are 2 for E or EVEN and 1 for O or ODD, compared case-insensitively;
        // anything else gives 0.
        if (split[1].equalsIgnoreCase("E") || split[1].equalsIgnoreCase("EVEN")) {
            parity = 2;
        } else if (split[1].equalsIgnoreCase("O") || split[1].equalsIgnoreCase("ODD")) {
            parity = 1;
        } else {
            parity = 0;
        }

        try {
            DeviceController dc = DeviceController.getInstance();

            // The channel is selected before configureChannel is called with the same id.
            dc.selectChannel(moduleId);
            if (!dc.configureChannel(moduleId, baud, db, stopb, parity)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void close() {
        try {
            DeviceController dc = DeviceController.getInstance();
            dc.selectChannel(moduleId);
        } catch (Exception e) {
        }
    }

    public int write(byte[] data, int offset, int length) {
        if (null == data) {
            return -1;
        }
        // Returns -1 for null data and -2 when offset plus length exceeds the array. It returns 0
        // on a controller exception, and otherwise the controller's count.
        if ((offset + length) > data.length) {
            return -2;
        }
        try {
            DeviceController dc = DeviceController.getInstance();
            return dc.writeChannel(moduleId, data, offset, length);
        } catch (Exception e) {
            return 0;
        }
    }

    public int read(byte[] data, int offset, int length) {
        if (null == data) {
            return -1;
        }
        if ((offset + length) > data.length) {
            return -2;
        }
        try {
            DeviceController dc = DeviceController.getInstance();
            return dc.readChannel(moduleId, data, offset, length);
        } catch (Exception e) {
            return 0;
        }
    }

    public void clear_input() {
        try {
            DeviceController dc = DeviceController.getInstance();
            dc.clearInputChannel(moduleId);
        } catch (Exception e) {
        }
    }

    public void clear_output() {
        try {
            DeviceController dc = DeviceController.getInstance();
            dc.clearOutputChannel(moduleId);
        } catch (Exception e) {
        }
    }

    public byte[] xfer(byte[] data, int offset, int count) {
        return null;
    }
}
