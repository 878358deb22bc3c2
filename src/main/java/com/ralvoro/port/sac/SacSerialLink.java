/*
 * Implements a Link over the /dev/ttySAC1 serial port with the Serial library, configured from a
 * colon-separated string. open creates the Serial object that write, read and clear_input use.
 * While that object is null, those methods return 0 or do nothing, and close sets it back to null
 * so repeated closes do nothing. read asks only for as many bytes as available reports, and xfer
 * and clear_output do nothing.
 */
package com.ralvoro.port.sac;

import com.ralvoro.port.x3a.lib.Serial;
import com.evnetra.Link;

import java.io.File;
import java.io.IOException;

public class SacSerialLink extends Link {

    private final static File DEVICE_FILE = new File("/dev/ttySAC1");

    private Serial serial = null;

    public boolean open(String param) {

        // Expects four fields, baud:parity:data:stop; for example, "115200:E:8:0" gives 115200
        // baud, even parity, 8 data bits and, after the zero rule below, stop 1. Fewer fields
        // throw ArrayIndexOutOfBoundsException, and non-numeric ones throw NumberFormatException,
        // before the port is touched.
        String[] items = param.split(":");
        int baud = Integer.parseInt(items[0]);
        int data = Integer.parseInt(items[2]);
        int stop = Integer.parseInt(items[3]);
        // A stop value of 0 is treated as 1.
        if(0 == stop) {
            stop = 1;
        }
        // parity: 0 none, 1 odd, 2 even
        int parity = Serial.PARITY_NONE;
        // Any parity text other than E, EVEN, O or ODD, ignoring case, falls back to none.
        if(items[1].equalsIgnoreCase("E") || items[1].equalsIgnoreCase("EVEN")) {
            parity = Serial.PARITY_EVEN;
        } else if(items[1].equalsIgnoreCase("O") || items[1].equalsIgnoreCase("ODD")) {
            parity = Serial.PARITY_ODD;
        }

        try {
            serial = new Serial(DEVICE_FILE);
            if(null == serial) {
                return false;
            }

            serial.setOption(baud, parity, data, stop);

            return true;
        } catch(SecurityException ex) {
            return false;
        } catch(IOException ex) {
            close();
            return false;
        }
    }

    public void close() {
        if(null == serial) {
            return;
        }
        serial.close();
        // Clearing the field makes later write and read calls return 0 until open runs again.
        serial = null;
    }

    public int write(byte[] buf, int pos, int cnt) {
        if(null == serial) {
            return 0;
        }
        try {
            serial.getOutputStream().write(buf, pos, cnt);
            serial.getOutputStream().flush();
            // Returns cnt after writing and flushing. An IOException gives 0, the same value a
            // closed port gives.
            return cnt;
        } catch(IOException ex) {
            return 0;
        }
    }

    public int read(byte[] buf, int pos, int cnt) {
        if(null == serial) {
            return 0;
        }
        try {
            // If nothing is available, read returns 0 at once. Otherwise cnt is cut to the
            // available count: cnt 512 with 100 available reads up to 100, and read's own count is
            // returned.
            int total = serial.getInputStream().available();
            if(total <= 0) {
                return 0;
            }
            if(cnt > total) {
                cnt = total;
            }
            return serial.getInputStream().read(buf, pos, cnt);
        } catch(IOException ex) {
            return 0;
        }
    }

    public void clear_input() {
        if(null == serial) {
            return;
        }
        serial.flushInput();
    }

    public void clear_output() {
    }

    public byte[] xfer(byte[] buf, int pos, int cnt) {
        return null;
    }
}
