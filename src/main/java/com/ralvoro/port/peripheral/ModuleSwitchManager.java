/*
 * Turns named switches on and off. Ids 7 and 101 are handled only through DeviceController mask
 * calls, and every other nonzero id through Switch.connect.
 */
package com.ralvoro.port.peripheral;

import com.ralvoro.port.x3a.lib.Switch;
import com.evnetra.SwitchManager;

public class ModuleSwitchManager extends SwitchManager {

    public boolean enable(String name) {
        int id = SwitchManager.convertSwitch(name);
        if (0 == id)
            return false;

        if (7 == id) {
            // Id 7 uses bit 0x4000 and id 101 uses bit 0x0200. enable puts the bit in writeMask's
            // first argument, and disable puts it in the second.
            DeviceController.getInstance().clearMask(0x0000, 0x4000);
            DeviceController.getInstance().writeMask(0x4000, 0x0000);
            // These ids report true without checking the writeMask result.
            return true;
        } else if (101 == id) {
            DeviceController.getInstance().clearMask(0x0000, 0x0200);
            DeviceController.getInstance().writeMask(0x0200, 0x0000);
            return true;
        }

        // A negative Switch.connect result means failure; 0 or more counts as success.
        if (Switch.connect(id, true) < 0)
            return false;

        return true;
    }

    public boolean disable(String name) {
        int id = SwitchManager.convertSwitch(name);
        if (0 == id)
            return false;

        if (7 == id) {
            DeviceController.getInstance().clearMask(0x0000, 0x4000);
            DeviceController.getInstance().writeMask(0x0000, 0x4000);
            return true;
        } else if (101 == id) {
            DeviceController.getInstance().clearMask(0x0000, 0x0200);
            DeviceController.getInstance().writeMask(0x0000, 0x0200);
            return true;
        }

        if (Switch.connect(id, false) < 0)
            return false;

        return true;
    }
}
