package com.ralvoro.port.generic;

import com.ralvoro.port.peripheral.DeviceController;
import com.ralvoro.port.peripheral.ModuleLink;

public class ModulatedLink extends ModuleLink {

    public ModulatedLink(int nID) {
        super(nID);
    }

    /**
     * The PWM carrier on channel 1 is started before the module link opens; if starting it fails
     * or throws, the link is not opened. If the link then fails to open, the carrier is stopped.
     */
    public boolean open(String params) {
        try {
            // channel 1, 38000 Hz carrier, 50 duty
            if(!DeviceController.getInstance().startPwm(1, 38000, 50)) {
                return false;
            }
        } catch(Exception ex) {
            return false;
        }

        if(!super.open(params)) {
            DeviceController.getInstance().stopPwm(1);
            return false;
        }
        return true;
    }

    /**
     * Errors from stopPwm are ignored, so super.close always runs.
     */
    @Override
    public void close() {
        try {
            DeviceController.getInstance().stopPwm(1);
        } catch(Exception ex) {
        }

        super.close();
    }
}
