/*
 * Works out which peripherals the handset has from the serial number in the ro.serialno system
 * property, then answers capability and model queries from it. The constructor reads characters 4
 * to 7 of the upper-cased serial as hex digits, turning them into variant numbers and bit flags.
 * support and getDeviceModel switch on the ID from Device.convertDevice and test those fields.
 * Every field starts at 0, so a missing or too-short serial leaves every device unsupported except
 * ID 102.
 */
package com.ralvoro.port.sac;

import android.os.Build;

import com.evnetra.Device;
import com.evnetra.PropertiesManager;
import com.util.SystemUtils;

public class SacPropertiesManager extends PropertiesManager {

    /**
     * Hex digit of serial character 4. Values 1 to 9 support ID 1, 10 to 15 support ID 2, and 0
     * supports neither; the ranges do not overlap.
     */
    int rfidVariant = 0;
    /**
     * Hex digit of serial character 5, split the same way at 10 between IDs 3 and 4.
     */
    int scannerVariant = 0;
    int psamFlag = 0;
    int esamFlag = 0;
    int irdaFlag = 0;
    int rs232Flag = 0;
    int rs485Flag = 0;
    /**
     * The constructor sets this to 0 on every path, so support always returns false for ID 9.
     */
    int mcuFlag = 0;
    int backupBatFlag = 0;

    public SacPropertiesManager() {
        String sSN = this.getSN();
        if (null == sSN) {
            return;
        }
        // A null serial or one shorter than 16 characters leaves every field at 0.
        if (sSN.length() < 16) {
            return;
        }
        sSN = sSN.toUpperCase();

        // Each character is parsed on its own as a hex digit, and a non-hex character makes
        // parseInt throw NumberFormatException from the constructor. For example, "XXXXA5" at the
        // start gives rfidVariant 10 and scannerVariant 5.
        rfidVariant = Integer.parseInt("" + sSN.charAt(4), 16);
        scannerVariant = Integer.parseInt("" + sSN.charAt(5), 16);

        // Bits 0, 1 and 2 of character 6 set psamFlag, esamFlag and irdaFlag; for example, '5'
        // (binary 101) sets psamFlag and irdaFlag.
        int nFlag = Integer.parseInt("" + sSN.charAt(6), 16);
        if ((nFlag & 0x01) != 0) {
            psamFlag = 1;
        }
        if ((nFlag & 0x02) != 0) {
            esamFlag = 1;
        }
        if ((nFlag & 0x04) != 0) {
            irdaFlag = 1;
        }
        mcuFlag = 0;

        // Bits 0 and 1 of character 7 set rs232Flag and rs485Flag; higher bits are ignored.
        nFlag = Integer.parseInt("" + sSN.charAt(7), 16);
        if ((nFlag & 0x01) != 0) {
            rs232Flag = 1;
        }
        if ((nFlag & 0x02) != 0) {
            rs485Flag = 1;
        }
        // Character 0 is tested after upper-casing, so a lowercase k also sets backupBatFlag.
        if (sSN.charAt(0) == 'K') {
            backupBatFlag = 1;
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
    public boolean support(String sDevice) {

        int nID = Device.convertDevice(sDevice);
        // Negative IDs are rejected. ID 0 and any unlisted ID fall to the default and return
        // false.
        if (nID < 0) {
            return false;
        }

        switch (nID) {
            case 1:
                if (rfidVariant > 0 && rfidVariant < 10) return true;
                break;
            case 2:
                if (rfidVariant >= 10) return true;
                break;
            case 3:
                if (scannerVariant > 0 && scannerVariant < 10) return true;
                break;
            case 4:
                if (scannerVariant >= 10) return true;
                break;
            case 5:
                if (psamFlag > 0) return true;
                break;
            case 7:
                if (esamFlag > 0) return true;
                break;
            case 8:
                if (irdaFlag > 0) return true;
                break;
            case 9:
                if (mcuFlag > 0) return true;
                break;
            case 10:
                if (rs232Flag > 0) return true;
                break;
            case 11:
                if (rs485Flag > 0) return true;
                break;
            case 12:
                if (backupBatFlag > 0) return true;
                break;

            // ID 102 is reported as supported regardless of the serial.
            case 102:
                return true;
            default:
                break;
        }

        return false;
    }

    @Override
    public String getDeviceModel(String sDevice) {

        int nID = Device.convertDevice(sDevice);
        if (nID < 0) {
            return "NONE";
        }

        String str = null;

        switch (nID) {
            case 1:
            case 2:
                str = getRFIDModel(rfidVariant, nID);
                break;
            case 3:
            case 4:
                str = getSCANNERModel(scannerVariant);
                break;
            case 5:
                str = getPSAMModel(psamFlag);
                break;
            case 7:
                str = getESAMModel(esamFlag);
                break;
            case 8:
                str = getIRDAModel(irdaFlag);
                break;
            case 9:
                str = getMCUModel(mcuFlag);
                break;
            case 10:
                str = getRS232Model(rs232Flag);
                break;
            case 11:
                str = getRS485Model(rs485Flag);
                break;
            case 12:
                str = getBackupBatModel(backupBatFlag);
                break;
            default:
                break;
        }
        // Unlisted IDs, and nulls from the inherited model helpers, both end as "NONE".
        if (null == str) {
            str = "NONE";
        }
        return str;
    }
}
