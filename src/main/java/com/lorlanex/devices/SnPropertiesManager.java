/*
 * Decodes the serial number into capability fields once, in the constructor, then answers support
 * and model queries from those fields. Characters 4 and 5 hold hex digits for the RFID and scanner
 * types, and characters 6 and 7 hold hex bit flags for the other modules. support tests the field
 * belonging to each device code, and getDeviceModel hands the same field to a model lookup,
 * falling back to NONE.
 */
package com.lorlanex.devices;

import android.annotation.SuppressLint;
import android.os.Build;

import com.evnetra.Device;
import com.evnetra.PropertiesManager;
import com.util.SystemUtils;

public class SnPropertiesManager extends PropertiesManager {
	int rfidType = 0;
	int scannerType = 0;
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
	public SnPropertiesManager() {
		String sn = getSN();
		// A missing serial or one shorter than 15 characters leaves every field at 0, so only the
		// always-supported codes answer true.
		if(null == sn || sn.length() < 15)
			return;
		// A character that is not a hex digit makes parseInt throw NumberFormatException out of
		// the constructor.
		sn = sn.toUpperCase();
		
		// Check rfid type
		rfidType = Integer.parseInt(String.valueOf(sn.charAt(4)), 16);
		// Check scanner type
		scannerType = Integer.parseInt(String.valueOf(sn.charAt(5)), 16);
		// SN char 6
		int flags = Integer.parseInt(String.valueOf(sn.charAt(6)), 16);
		// For example, character 6 being D (binary 1101) sets psam, irda and laser IRDA but not
		// esam.
		if ((flags & 0x01) != 0) {// Check psam
			psamFlag = 1;
		}
		if ((flags & 0x02) != 0) {// Check esam
			// esamFlag becomes 2 rather than 1; support only tests it for being above 0.
			esamFlag = 2;
		}
		if ((flags & 0x04) != 0) {// Check irda
			irdaFlag = 1;
		}
		if ((flags & 0x08) != 0) {// Check laser_irda
			laserIrdaFlag = 1;
		}
		// The MCU counts as present for any serial of valid length, whatever the flag bits say.
		mcuFlag = 1;
		
		// SN char 7
		flags = Integer.parseInt(String.valueOf(sn.charAt(7)), 16);
		if ((flags & 0x01) != 0) {// Check rs232
			rs232Flag = 1;
		}
		if ((flags & 0x02) != 0) {// Check rs485
			rs485Flag = 1;
		}
		if ((flags & 0x04) != 0) {// Check resam
			resamFlag = 1;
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
	public boolean support(String id) {
		int type = Device.convertDevice(id);
		// A negative code is unsupported, and a non-negative code with no case falls through to
		// false.
		if(type < 0) return false;
        switch (type) {
		case 1:
			// Code 1 takes RFID types 1 to 7 or 12 to 15 and code 2 takes 8 to 15, so types 12 to
			// 15 support both and type 0 supports neither.
			if ((rfidType > 0x00 && rfidType <= 0x07)
					|| (rfidType > 0x0B && rfidType <= 0x0F))
				return true;
			break;

		case 2:
			if ((rfidType > 0x07 && rfidType <= 0x0B)
					|| (rfidType > 0x0B && rfidType <= 0x0F))
				return true;
			break;

		case 3:
			// Scanner types 1 to 9 count as code 3 and 10 to 15 as code 4; type 0 supports
			// neither.
			if (scannerType > 0 && scannerType < 10)
				return true;
			break;
			
		case 4:
			if(scannerType >= 10)
				return true;
			break;
			
		case 5:
			if(psamFlag > 0)
				return true;
			break;

		case 6:
			if(resamFlag > 0)
				return true;
			break;
			
		case 7:
			if(esamFlag > 0)
				return true;
			break;
			
		case 8:
			if (irdaFlag > 0)
				return true;
			break;
			
		case 9:
			if (mcuFlag > 0)
				return true;
			break;
			
		case 10:
			if (rs232Flag > 0)
				return true;
			break;
			
		case 11:
			if (rs485Flag > 0)
				return true;
			break;
			
		case 12:
			if (backupBatFlag > 0)
				return true;
			break;

		case 16:
			if (laserIrdaFlag > 0)
				return true;
			break;
			
		// These codes are supported whatever the serial says.
		case 104:
		case 105:
		case 106:
		case 110:
		case 111:
		case 112:
		case 113:
		case 114:
			return true;
		}
		return false;
	}

	@Override
	public String getDeviceModel(String id) {
		int type = Device.convertDevice(id);
		if(type < 0) return "NONE";
		
		String model = null;
		switch(type){
		case 1:
		case 2:
			// Both RFID codes read the same type field, so the code is passed along to tell them
			// apart.
			model = getRFIDModel(rfidType,type);
			break;
		case 3:
		case 4:
			model = getSCANNERModel(scannerType);
			break;
		case 5:
			model = getPSAMModel(psamFlag);
			break;
		case 6:
			model = getRESAMModel(resamFlag);
			break;
		case 7:
			model = getESAMModel(esamFlag);
			break;
		case 8:
			model = getIRDAModel(irdaFlag);
			break;
		case 9:
			model = getMCUModel(mcuFlag);
			break;
		case 10:
			model = getRS232Model(rs232Flag);
			break;
		case 11:
			model = getRS485Model(rs485Flag);
			break;
		case 12:
			model = getBackupBatModel(backupBatFlag);
			break;
		case 16:
			model = getLaserIRDAModel(laserIrdaFlag);
			break;
		default:
			break;
		}
		// A lookup returning null, or a code with no case, gives NONE.
		if(null == model) model = "NONE";
		return model;
	}
}
