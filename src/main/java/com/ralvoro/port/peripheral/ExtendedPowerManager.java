package com.ralvoro.port.peripheral;

import com.ralvoro.port.x3a.lib.Power;
import com.evnetra.Device;
import com.evnetra.PowerManager;

public class ExtendedPowerManager extends PowerManager {
    /**
     * Each flag is set only after its Power.enable call returns a non-negative result.
     */
    private boolean powerLine13On = false;
    private boolean powerLine14On = false;
    private boolean powerLine15On = false;

    public boolean enable(String device) {

        int id = Device.convertDevice(device);
        if (0 == id) {
            return false;
        }

        if (7 == id) {

            DeviceController.getInstance().clearMask(0x0000, 0x0100);
            DeviceController.getInstance().writeMask(0x0100, 0x0000);
            return true;

        } else if ((10 == id) || (11 == id)) {
            DeviceController.getInstance().setMask(0x0000, 0x0038);
            DeviceController.getInstance().clearMask(0x0000, 0x0038);
            DeviceController.getInstance().writeMask(0x0010, 0x0028);
        }

        // lines 13 and 14 exclude each other and share line 15
        if (13 == id) {
            // The other line is switched off first. If that fails, the requested line is not
            // touched and false is returned.
            if (powerLine14On) {
                if (Power.enable(14, false) < 0) {
                    return false;
                }
                powerLine14On = false;
            }
        }
        if (14 == id) {
            if (powerLine13On) {
                if (Power.enable(13, false) < 0) {
                    return false;
                }
                powerLine13On = false;
            }
        }
        if (Power.enable(id, true) < 0) {
            return false;
        }
        if (14 == id) {
            powerLine14On = true;
        }
        if (13 == id) {
            powerLine13On = true;
        }
        if ((13 == id) || (14 == id)) {
            if (!powerLine15On) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt only prints the stack trace; the wait is cut short and the
                    // sequence carries on.
                    e.printStackTrace();
                }
                if (Power.enable(15, true) < 0) {
                    return false;
                }
                powerLine15On = true;
            }
        }

        return true;
    }

    public boolean disable(String device) {
        int id = Device.convertDevice(device);
        if (0 == id)
            return false;

        if (7 == id) {
            DeviceController.getInstance().clearMask(0x0000, 0x0100);
            return DeviceController.getInstance().writeMask(0x0000, 0x0100);
        }

        if ((10 == id) || (11 == id)) {
            DeviceController.getInstance().setMask(0x0000, 0x0038);
            DeviceController.getInstance().clearMask(0x0000, 0x0038);
            DeviceController.getInstance().writeMask(0x0038, 0x0000);
        }
        if ((13 == id) || (14 == id)) {
            // The line being switched off does not count, so line 15 goes off with the last of them.
            if (!((13 != id && powerLine13On) || (14 != id && powerLine14On))) {
                if (Power.enable(15, false) < 0) {
                    return false;
                } else {
                    powerLine15On = false;
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (Power.enable(id, false) < 0) {
            return false;
        }

        if (13 == id) {
            powerLine13On = false;
        }

        if (14 == id) {
            powerLine14On = false;
        }

        return true;
    }

    public boolean check(String device) {
        return false;
    }

    public int getBackupPowerSOC() {
        return Power.getPower(1);
    }
}
