/*
 * Reports which peripherals this terminal has and their model strings. The constructor derives
 * everything once from the system serial number: four hex digits and the first letter set the type
 * fields. support and getDeviceModel turn a device name into an id through Device.convertDevice,
 * then test or format those fields. No method changes the fields after construction, so a serial
 * shorter than 16 characters leaves every type at 0, and only id 102 is then reported as
 * supported.
 */
package com.ralvoro.port.peripheral;

import android.annotation.SuppressLint;
import android.os.Build;

import com.evnetra.Device;
import com.evnetra.PropertiesManager;
import com.util.SystemUtils;

public class DeviceInfoManager extends PropertiesManager {
    /**
     * Holds the hex digit at serial position 4, from 0 to 15; support splits this range between
     * ids 1 and 2.
     */
    int rfidType = 0;
    int scannerType = 0;
    int psamType = 0;
    int esamType = 0;
    int irdaType = 0;
    int rs232Type = 0;
    int rs485Type = 0;
    int mcuType = 0;
    int backupBatType = 0;


    @SuppressLint("DefaultLocale")
    public DeviceInfoManager() {
        // Character positions are zero-based, and a non-hex character at positions 4 to 7 makes
        // Integer.parseInt throw NumberFormatException out of the constructor.
        String sn = getSN();

        if ((null != sn) && (sn.length() >= 16)) {
            sn = sn.toUpperCase();
            String strNum = "" + sn.charAt(4);
            int uhfSN = Integer.parseInt(strNum, 16);
            strNum = "" + sn.charAt(5);
            int scanSN = Integer.parseInt(strNum, 16);
            strNum = "" + sn.charAt(6);
            int moduleSN = Integer.parseInt(strNum, 16);
            // Position 6 is a bit set: 0x01 sets PSAM, 0x02 sets ESAM and 0x04 sets IRDA. For
            // example, '7' sets all three, while '5' sets PSAM and IRDA only.
            if ((moduleSN & 0x01) != 0) {
                psamType = 1;
            }
            if ((moduleSN & 0x02) != 0) {
                esamType = 1;
            }
            if ((moduleSN & 0x04) != 0) {
                irdaType = 1;
            }
            // MCU is always exist.
            mcuType = 1;
            // Position 7 uses bit 0x01 for RS232 and 0x02 for RS485, so '3' enables both and '8'
            // enables neither.
            strNum = "" + sn.charAt(7);
            moduleSN = Integer.parseInt(strNum, 16);
            if ((moduleSN & 0x01) != 0) {
                rs232Type = 1;
            }
            if ((moduleSN & 0x02) != 0) {
                rs485Type = 1;
            }
            scannerType = scanSN;
            rfidType = uhfSN;
            // The test runs after toUpperCase, so a lowercase 'k' also counts.
            if (sn.charAt(0) == 'K') {
                backupBatType = 1;
            }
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

    @Override
    public boolean support(String device) {
        // A negative id is rejected here, while 0 falls to the default case and also yields false.
        int id = Device.convertDevice(device);
        if (id < 0) {
            return false;
        }

        switch (id) {
            // The rfidType ranges overlap. Types 1 to 7 support only id 1, types 8 to 11 only id
            // 2, types 12 to 15 both ids, and type 0 neither.
            case 1:
                if ((rfidType > 0) && (rfidType <= 7)) {
                    return true;
                }
                if ((rfidType > 11) && (rfidType <= 15)) {
                    return true;
                }
                break;
            case 2:
                if ((rfidType > 7) && (rfidType <= 11)) {
                    return true;
                }
                if ((rfidType > 11) && (rfidType <= 15)) {
                    return true;
                }
                break;
            case 3:
                // A single hex digit gives 0 to 15, so id 3 covers scanner types 1 to 9 and id 4
                // covers types 10 to 15.
                if ((scannerType > 0) && (scannerType < 10)) {
                    return true;
                }
                break;
            case 4:
                if (scannerType >= 10) {
                    return true;
                }
                break;
            case 5:
                if (psamType > 0) {
                    return true;
                }
                break;
            case 7:
                if (esamType > 0) {
                    return true;
                }
                break;
            case 9:
                if (mcuType > 0) {
                    return true;
                }
                break;
            case 8:
                if (irdaType > 0) {
                    return true;
                }
                break;
            case 10:
                if (rs232Type > 0) {
                    return true;
                }
                break;
            case 11:
                if (rs485Type > 0) {
                    return true;
                }
                break;
            case 12:
                if (backupBatType > 0) {
                    return true;
                }
                break;
            // Id 102 is reported as supported regardless of the serial number.
            case 102:
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public String getDeviceModel(String device) {
        int id = Device.convertDevice(device);
        if (id < 0) {
            return "NONE";
        }
        String mod = null;
        switch (id) {
            case 1:
            case 2:
                // Ids 1 and 2 read the same rfidType, and the id is passed along as the second
                // argument.
                mod = getRFIDModel(rfidType, id);
                break;
            case 3:
            case 4:
                mod = getSCANNERModel(scannerType);
                break;
            case 5:
                mod = getPSAMModel(psamType);
                break;
            case 7:
                mod = getESAMModel(esamType);
                break;
            case 9:
                mod = getMCUModel(mcuType);
                break;
            case 8:
                mod = getIRDAModel(irdaType);
                break;
            case 10:
                mod = getRS232Model(rs232Type);
                break;
            case 11:
                mod = getRS485Model(rs485Type);
                break;
            case 12:
                mod = getBackupBatModel(backupBatType);
                break;
            default:
                break;

        }
        // A null from any model lookup, or an id with no case, becomes the string NONE rather than
        // null.
        if (null == mod) {
            return "NONE";
        }
        return mod;
    }

    @Override
    protected String getMCUModel(int type) {
        String mod = null;
        switch (type) {
            case 1:
                try {
                    // The version packs three byte fields, so 0x010203 gives 7202MCU-1.2.3. A
                    // version of 0, or any exception, gives the fixed 7202MCU-001.
                    int version = DeviceController.getInstance().getMcuVersion();
                    if (version == 0) {
                        mod = "7202MCU-001";
                    } else {
                        mod = "7202MCU-" + ((version >> 16) & 0xFF) + "."
                                + ((version >> 8) & 0xFF) + "."
                                + ((version) & 0xFF);
                    }
                } catch (Exception e) {
                    mod = "7202MCU-001";
                }
                break;
            // Any type other than 1 leaves mod null, which getDeviceModel turns into NONE.
            default:
                break;
        }
        return mod;
    }
}
