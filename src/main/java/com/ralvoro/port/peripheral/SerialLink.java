/*
 * Runs a serial link on the fixed device file /dev/ttyMT1 through the Serial class. open pauses
 * DeviceController before configuring the port, and close resumes it, so the controller stays
 * paused while this port is open. Reads and writes go straight to the port streams. They report 0
 * when no port is open or an IOException occurs.
 */
package com.ralvoro.port.peripheral;

import com.ralvoro.port.x3a.lib.Serial;
import com.evnetra.Link;

import java.io.File;
import java.io.IOException;

public class SerialLink extends Link {

    private static final File SERIAL_DEVICE = new File("/dev/ttyMT1");

    private Serial serial = null;

    public boolean open(String config) {

        // The config is baud:parity:databits:stopbits and is parsed outside the try, so a short or
        // non-numeric config throws instead of returning false.
        String[] split = config.split(":");

        int baud = Integer.parseInt(split[0]);
        int db = Integer.parseInt(split[2]);
        int sb = Integer.parseInt(split[3]);

        int stopb = sb;
        int parity = Serial.PARITY_NONE;

        // Stop bits pass through unchanged except 0, which becomes 1. For example, 9600:N:8:0
        // opens at 9600 baud with no parity, 8 data bits and 1 stop bit.
        if (0 == sb) {
            stopb = 1;
        }

        if (split[1].equalsIgnoreCase("E") || split[1].equalsIgnoreCase("EVEN")) {
            parity = Serial.PARITY_EVEN;
        } else if (split[1].equalsIgnoreCase("O") || split[1].equalsIgnoreCase("ODD")) {
            parity = Serial.PARITY_ODD;
        } else {
            parity = Serial.PARITY_NONE;
        }

        try {
            serial = new Serial(SERIAL_DEVICE);
            if (null == serial) {
                return false;
            }
            // The controller is paused before the port is configured. If setOption then throws,
            // close() shuts the port and resumes the controller.
            DeviceController.getInstance();
            DeviceController.pause();
            serial.setOption(baud, parity, db, stopb);
        } catch (SecurityException e) {
            return false;
        } catch (IOException e) {
            close();
            return false;
        }
        return true;
    }

    public void close() {
        // With no open port, close does nothing, so calling it twice does not resume the
        // controller a second time.
        if (null == serial) {
            return;
        }
        serial.close();
        serial = null;
        DeviceController.getInstance();
        DeviceController.resume();
    }

    public int write(byte[] data, int offset, int length) {
        if (null == serial) {
            return 0;
        }
        try {
            serial.getOutputStream().write(data, offset, length);
            serial.getOutputStream().flush();
            // Reports the full length once flush returns; a failed write surfaces only as an
            // IOException, which gives 0.
            return length;
        } catch (IOException e) {
            return 0;
        }
    }

    public int read(byte[] data, int offset, int length) {
        if (null == serial) {
            return 0;
        }
        try {
            return serial.getInputStream().read(data, offset, length);
        } catch (IOException e) {
            return 0;
        }
    }

    public void clear_input() {
        if (null == serial) {
            return;
        }
        serial.flushInput();
    }

    public void clear_output() {
    }

    public byte[] xfer(byte[] data, int offset, int count) {
        return null;
    }
}
