/*
 * Works out which hardware modules the device has from its serial number, and answers whether a
 * named module is present and which model it is. The constructor reads the ro.serialno system
 * property through getSN and decodes four hex digits into the variant and flag fields. support and
 * getDeviceModel turn a device name into a numeric code with Device.convertDevice, then test or
 * map those fields. The fields are set only at construction, so later queries reflect the serial
 * number read then.
 */
package com.lorlanex.device;

import android.annotation.SuppressLint;
import android.os.Build;

import velvotor.device.utils.HALMisc;

import com.evnetra.Device;
import com.evnetra.PropertiesManager;
import com.util.SystemUtils;

public class DeviceInfo extends PropertiesManager {

    /**
     * Hex digit at index 4 of the serial, 0 to 15; support counts any value from 8 to 15 as an
     * RFID module.
     */
    int rfidVariant = 0x0;
    /**
     * Hex digit at index 5; 0 means no scanner, 1 to 9 selects scanner code 3 and 10 or above
     * selects code 4 in support.
     */
    int scannerVariant = 0x0;
    /**
     * Set to 2, not 1, so support accepts it both for code 5 (greater than 0) and for code 17
     * (greater than 1).
     */
    int psamFlag = 0;
    int esamFlag = 0;
    int resamFlag = 0;
    int irdaFlag = 0;
    int laserIrdaFlag = 0;
    int rs232Flag = 0;
    int rs485Flag = 0;
    int mcuFlag = 0;
    int backupBatFlag = 0;

    @SuppressLint("DefaultLocale")
    public DeviceInfo() {
        // A null or short serial leaves every field at 0, so support then returns true only for
        // the UHF check and the fixed code list.
        String sn = getSN();
        if (sn == null) {
            return;
        }
        if (sn.length() < 15) {
            return;
        }
        // hex digits 4 to 7 of the serial number describe the fitted modules
        String upperSn = sn.toUpperCase();
        // Each digit is parsed on its own, and a non-hex character makes parseInt throw
        // NumberFormatException out of the constructor. Example: if characters 4 to 7 are 9A35,
        // rfidVariant is 9 and scannerVariant is 10, digit 3 sets psamFlag and esamFlag to 2, and
        // digit 5 sets rs232Flag and resamFlag to 1.
        rfidVariant = Integer.parseInt(upperSn.charAt(4) + "", 16);
        scannerVariant = Integer.parseInt(upperSn.charAt(5) + "", 16);
        // Digit 6 is a bit mask: bit 0 PSAM, bit 1 ESAM, bit 2 IrDA, bit 3 laser IrDA.
        int flags = Integer.parseInt(upperSn.charAt(6) + "", 16);
        if ((flags & 0x01) != 0) {
            this.psamFlag = 2;
        }
        if ((flags & 0x02) != 0) {
            this.esamFlag = 2;
        }
        if((flags & 0x04) != 0){
            this.irdaFlag = 1;
        }
        if((flags & 0x08) != 0){
            this.laserIrdaFlag = 1;
        }
        // The MCU is marked present for any serial that passed the checks above, whatever its
        // digits.
        this.mcuFlag = 1;
        // Digit 7 is a second mask: bit 0 RS232, bit 1 RS485, bit 2 RESAM, and bit 3 is not read.
        flags = Integer.parseInt(upperSn.charAt(7) + "", 16);
        if((flags & 0x01) != 0){
            this.rs232Flag = 1;
        }
        if((flags & 0x02) != 0){
            this.rs485Flag = 1;
        }
        if((flags & 0x04) != 0){
            this.resamFlag = 1;
        }
    }

    @Override
    public String getVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getSN() {
        return SystemUtils.getSystemProperties("ro.serialno");
    }

    /**
     * A negative code from convertDevice means the name is not recognised, and the result is
     * false.
     */
    @Override
    public boolean support(String deviceName) {
        int code = Device.convertDevice(deviceName);
        if (code < 0) {
            return false;
        }
        // codes as returned by Device.convertDevice
        switch (code) {
            case 1:
                // UHF presence is asked of the HAL on each call instead of being decoded from the
                // serial.
                if (HALMisc.isUHFExist()) {
                    return true;
                }
                break;
            case 2:
                // Together the two ranges accept rfidVariant 8 to 15, and 0 to 7 give false.
                if (rfidVariant > 0x07 && rfidVariant <= 0x0B) {
                    return true;
                }
                if (rfidVariant > 0x0B && rfidVariant <= 0x0F) {
                    return true;
                }
                break;
            case 3:
                if (scannerVariant > 0x0 && scannerVariant < 0x0A) {
                    return true;
                }
                break;
            case 4:
                if(scannerVariant >= 0x0A)
                    return true;
                break;
            case 5:
                if (this.psamFlag > 0) {
                    return true;
                }
                break;
            case 6:
                if (this.resamFlag > 0) {
                    return true;
                }
                break;
            case 7:
                if (this.esamFlag > 0) {
                    return true;
                }
                break;
            case 8:
                if(this.irdaFlag > 0){
                    return true;
                }
                break;
            case 16:
                if(this.laserIrdaFlag > 0){
                    return true;
                }
                break;
            case 10:
                if(this.rs232Flag > 0){
                    return true;
                }
                break;
            case 11:
                if(this.rs485Flag > 0){
                    return true;
                }
                break;
            case 9:
                if(this.mcuFlag > 0){
                    return true;
                }
                break;
            case 12:
                if(this.backupBatFlag > 0){
                    return true;
                }
                break;
            case 17:
                if (this.psamFlag > 1) {
                    return true;
                }
                break;
            // These codes count as supported on every device, whatever the serial holds.
            case 101:
            case 103:
            case 104:
            case 105:
            case 106:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Each helper gets the decoded field for its code; codes 3 and 4 share the scanner variant and
     * 5 and 17 share psamFlag. An unmapped code or a null helper result yields NONE.
     */
    @Override
    public String getDeviceModel(String deviceName) {
        int code = Device.convertDevice(deviceName);
        if (code < 0) {
            return "NONE";
        }
        String model = null;
        switch (code) {
            case 1:
                model = "7202G9-UHF";
                break;
            case 2:
                model = getRFIDModel(rfidVariant, code);
                break;
            case 3:
            case 4:
                model = getSCANNERModel(scannerVariant);
                break;
            case 6:
                model = getRESAMModel(resamFlag);
                break;
            case 5:
            case 17:
                model = getPSAMModel(psamFlag);
                break;
            case 7:
                model = getESAMModel(esamFlag);
                break;
            case 8:
                model = getIRDAModel(irdaFlag);
                break;
            case 16:
                model = getLaserIRDAModel(laserIrdaFlag);
                break;
            case 10:
                model = getRS232Model(rs232Flag);
                break;
            case 11:
                model = getRS485Model(rs485Flag);
                break;
            case 9:
                model = getMCUModel(mcuFlag);
                break;
            case 12:
                model = getBackupBatModel(backupBatFlag);
                break;
            default:
                break;
        }
        if (null == model) {
            model = "NONE";
        }
        return model;
    }
}
