/*
 * Switches device power by turning a name into a numeric ID with Device.convertDevice, then
 * driving GPIO lines through DeviceController, calling Power.enable, or both. enable and disable
 * mirror each other: ID 0 fails, ID 7 uses only GPIO bit 8, IDs 10 and 11 set GPIO bits 3 to 5 and
 * then also call Power.enable, and ID 2 is passed to the power library as 3. check always returns
 * false, and getBackupPowerSOC reads Power.getPower with index 1.
 */
package com.ralvoro.port.generic;

import com.ralvoro.port.peripheral.DeviceController;
import com.ralvoro.port.x3a.lib.Power;
import com.evnetra.Device;
import com.evnetra.PowerManager;

public class GenericPowerManager extends PowerManager {

    @Override
    public boolean enable(String sDevice) {

        int nID = Device.convertDevice(sDevice);
        // ID 0 counts as an unknown device and fails without touching any hardware.
        if(0 == nID) {
            return false;
        }
        if(7 == nID) {
            // 256 is the mask for bit 8. This path returns true without checking the GPIO calls
            // and never reaches Power.enable.
            DeviceController.getInstance().setGpioDirection(0, 256);
            DeviceController.getInstance().setGpioLevel(256, 0);
            return true;
        }

        if( 10 == nID  || 11 == nID ) {
            // The mask 1<<3 | 1<<4 | 1<<5 is 56 (bits 3, 4 and 5). Unlike ID 7, no return follows,
            // so IDs 10 and 11 continue on to Power.enable.
            DeviceController.getInstance().setGpioMode( 0, (1 << 3 | 1 << 4| 1 << 5) );
            DeviceController.getInstance().setGpioDirection( 0, (1 << 3 | 1 << 4 | 1 << 5) );
            // Bit 4 (16) is the first level argument here and bits 3 and 5 (40) are the second.
            // disable instead passes all three bits (56) first and 0 second.
            DeviceController.getInstance().setGpioLevel( (1 << 4), (1 << 3 | 1 << 5) );
        }

        if(2 == nID) {
            nID = 3;
        }
        // Only a negative return from the power library counts as failure; zero and positive
        // results mean success.
        if(Power.enable(nID, true) < 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean disable(String sDevice) {

        int nID = Device.convertDevice(sDevice);
        if(0 == nID) {
            return false;
        }
        if(7 == nID) {
            DeviceController.getInstance().setGpioDirection(0, 256);
            // Unlike enable, this path returns the result of setGpioLevel rather than a fixed
            // true.
            return DeviceController.getInstance().setGpioLevel(0, 256);
        }

        if( 10 == nID  || 11 == nID ) {
            DeviceController.getInstance().setGpioMode( 0, (1 << 3 | 1 << 4 | 1<<5) );
            DeviceController.getInstance().setGpioDirection( 0, (1 << 3 | 1<<4 | 1<<5) );
            DeviceController.getInstance().setGpioLevel( (1<<3 | 1<< 4 | 1<<5), 0 );
        }

        if(2 == nID) {
            nID = 3;
        }
        if(Power.enable(nID, false) < 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean check(String sDevice) {
        return false;
    }

    @Override
    public int getBackupPowerSOC() {
        return Power.getPower(1);
    }

}
