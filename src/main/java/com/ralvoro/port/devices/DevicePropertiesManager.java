/*
 * Works out which hardware modules this unit carries by decoding the serial number once, in the
 * constructor. The serial number comes from the ro.serialno system property. support answers per
 * device id from the decoded codes and flags. getDeviceModel passes them to per-module model
 * helpers and turns a null answer into NONE. The MCU model is also read from the MCU itself
 * through DeviceHub.
 */
package com.ralvoro.port.devices;

import android.annotation.SuppressLint;
import android.os.Build;

import com.evnetra.Device;
import com.evnetra.PropertiesManager;
import com.util.SystemUtils;

public class DevicePropertiesManager extends PropertiesManager {

	/**
	 * Codes hold one hex digit (0 to 15) and flags are 0 or 1. All of them stay 0 when the serial
	 * number is missing or shorter than 15 characters.
	 */
	int rfidCode = 0;
	int scannerCode = 0;
	int psamFlag = 0;
	int esamFlag = 0;
	int irdaFlag = 0;
	int rs232Flag = 0;
	int rs485Flag = 0;
	int mcuFlag = 0;
	int backupFlag = 0;

	@SuppressLint("DefaultLocale")
    public DevicePropertiesManager() {
		String sn = getSN();
		// Hex digits 4 to 7 of the serial number describe the fitted modules
		if (sn != null && sn.length() >= 15) {
			sn = sn.toUpperCase();
			// A character that is not a hex digit makes parseInt throw, so construction fails.
			rfidCode = Integer.parseInt(sn.charAt(4) + "", 16);

			scannerCode = Integer.parseInt(sn.charAt(5) + "", 16);

			// Digit 6 is a bit mask. For example, 'B' = 11 = 1+2+8 sets psamFlag, esamFlag and
			// mcuFlag but not irdaFlag.
			int flags = Integer.parseInt(sn.charAt(6) + "", 16);
			if ((flags & 1) != 0) {
				psamFlag = 1;
			}

			if ((flags & 2) != 0) {
				esamFlag = 1;
			}

			if ((flags & 4) != 0) {
				irdaFlag = 1;
			}

			if ((flags & 8) != 0) {
				mcuFlag = 1;
			}

			flags = Integer.parseInt(sn.charAt(7) + "", 16);
			if ((flags & 1) != 0) {
				rs232Flag = 1;
			}

			if ((flags & 2) != 0) {
				rs485Flag = 1;
			}
			// This is checked after upper-casing, so a leading 'k' also counts.
			if (sn.charAt(0) == 'K') {
				backupFlag = 1;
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
	public boolean support(String dev) {
		int device = Device.convertDevice(dev);
		if (device < 0) {
			return false;
		}

		switch (device) {
		case 1:
			// Codes 1 to 9 mean device 1, and 10 to 15 (A to F) mean device 2; code 0 supports
			// neither. The scanner code splits devices 3 and 4 the same way.
			if (rfidCode > 0x00 && rfidCode < 0x0A) {
				return true;
			}
			break;
		case 2:
			if (rfidCode >= 0x0A) {
				return true;
			}
			break;
		case 3:
			if (scannerCode > 0x00 && scannerCode < 0x0A) {
				return true;
			}
			break;
		case 4:
			if (scannerCode >= 0x0A) {
				return true;
			}
			break;
		case 5:
			if (psamFlag > 0) {
				return true;
			}
			break;
		case 7:
			if (esamFlag > 0) {
				return true;
			}
			break;
		case 8:
			if (irdaFlag > 0) {
				return true;
			}
			break;
		case 9: {
			if (mcuFlag > 0) {
				return true;
			}
			break;
		}
		case 10: {
			if (rs232Flag > 0) {
				return true;
			}
			break;
		}
		case 11: {
			if (rs485Flag > 0) {
				return true;
			}
			break;
		}

		case 12: {
			if (backupFlag > 0) {
				return true;
			}
			break;
		}
		
		// Id 102 is reported as supported on every unit. Ids with no case, such as 6, give false.
		case 102: {
			return true;
		}
		}
		return false;
	}

	@Override
	public String getDeviceModel(String dev) {
		int device = Device.convertDevice(dev);
		if (device < 0) {
			return "NONE";
		}

		String model = null;
		switch (device) {
		case 1:
		case 2: {
			model = getRFIDModel(rfidCode, device);
			break;
		}

		case 3:
		case 4: {
			model = getSCANNERModel(scannerCode);
			break;
		}

		case 5: {
			model = getPSAMModel(psamFlag);
			break;
		}

		case 7: {
			model = getESAMModel(esamFlag);
			break;
		}
		case 8: {
			model = getIRDAModel(irdaFlag);
			break;
		}
		case 9: {
			model = getMCUModel(mcuFlag);
			break;
		}
		case 10: {
			model = getRS232Model(rs232Flag);
			break;
		}
		case 11: {
			model = getRS485Model(rs485Flag);
			break;
		}
		case 12: {
			model = getBackupBatModel(backupFlag);
			break;
		}

		}
		if (null == model) {
			model = "NONE";
		}
		return model;
	}

	@Override
	protected String getMCUModel(int flag) {
		switch (flag) {
		case 0x01:
			try {
				int version = DeviceHub.getInstance().getMcuVersion();
				if (0 == version) {
					return "7202MCU-001";
				}

				// Uses the low three bytes as dotted numbers, so 0x010203 gives 7202MCU-1.2.3. A
				// version of 0 or a failed query falls back to 7202MCU-001.
				int ver = (version >> 16) & 0xFF;
				String model = "7202MCU-" + ver;

				ver = (version >> 8) & 0xFF;
				model += "." + ver;

				ver = version & 0xFF;
				model += "." + ver;

				return model;
			} catch (Exception e) {
				return "7202MCU-001";
			}
		default:
			return null;
		}
	}

}
