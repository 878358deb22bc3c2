/*
 * Builds each family's properties class under a chosen serial, then checks which module names it
 * supports and which model strings it reports. Every family is tried with a valid serial and with
 * one a character short, which must support nothing. For G9, UHF follows whether the HF file
 * exists, and the MCU model follows mcu_version as read at call time.
 */
package com.evnetra;

import static org.junit.Assert.assertEquals;

import com.lorlanex.device.DeviceInfo;
import com.lorlanex.devices.SnPropertiesManager;
import com.ralvoro.port.devices.DevicePropertiesManager;
import com.ralvoro.port.generic.GenericPropertiesManager;
import com.ralvoro.port.peripheral.DeviceInfoManager;
import com.ralvoro.port.sac.SacPropertiesManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** Each properties class decodes hex digits 4 to 7 of the serial it reads when built. */
@RunWith(RobolectricTestRunner.class)
public class PropertiesManagersTest {
	private static final Path PDA = Path.of("/dev/pda");
	/**
	 * supported() reports names in this order, so the expected strings must follow it.
	 */
	private static final String[] NAMES = { "UHF", "HF", "SCANNER", "PSAM", "RESAM", "ESAM", "IRDA", "MCU", "RS232",
			"RS485", "BackupPower", "LaserIRDA", "PSAM2" };

	@After
	public void tearDown() throws Exception {
		Files.deleteIfExists(PDA.resolve("mcu_version"));
		// The G9 case creates this file, and removing it keeps it out of later tests.
		Files.deleteIfExists(PDA.resolve("HF"));
	}

	private static PropertiesManager on(String serial, Supplier<PropertiesManager> make) {
		// The override must come before make.get(), or the instance would read the previous
		// serial.
		ShadowSystemProperties.override("ro.serialno", serial);
		return make.get();
	}

	private static String supported(PropertiesManager properties) {
		StringBuilder s = new StringBuilder();
		for (String name : NAMES) {
			if (properties.support(name)) {
				s.append(name).append(' ');
			}
		}
		// trim drops the trailing space, so an instance that supports nothing gives "".
		return s.toString().trim();
	}

	@Test
	public void serialDigitsSayWhichModulesAreFitted() throws Exception {
		// K3/G3: 16 characters at least, no MCU
		assertEquals("HF SCANNER PSAM IRDA RS232 RS485 BackupPower",
				supported(on("K300C15300000001", SacPropertiesManager::new)));
		// This serial has 15 characters, one below K3's minimum of 16.
		assertEquals("", supported(on("K300C1530000001", SacPropertiesManager::new)));
		// K3A/G3A: RFID digits 12 to 15 fit both readers
		PropertiesManager k3a = on("K3A0C17300000001", DeviceInfoManager::new);
		assertEquals("UHF HF SCANNER PSAM ESAM IRDA MCU RS232 RS485 BackupPower", supported(k3a));
		assertEquals("CL7206D2", k3a.getDeviceModel("UHF"));
		assertEquals("CL7206E1", k3a.getDeviceModel("HF"));
		assertEquals("", supported(on("K3A0C1730000001", DeviceInfoManager::new)));
		// K3B
		PropertiesManager k3b = on("K3B08A2100000001", GenericPropertiesManager::new);
		assertEquals("HF ESAM MCU RS232 BackupPower", supported(k3b));
		assertEquals("SE4750", k3b.getDeviceModel("SCANNER"));
		assertEquals("", supported(on("K3B08A210000001", GenericPropertiesManager::new)));
		// G6/K6: 15 characters at least, MCU from digit 6
		assertEquals("UHF PSAM MCU RS485", supported(on("G6003A920000001", DevicePropertiesManager::new)));
		assertEquals("", supported(on("G6003A92000001", DevicePropertiesManager::new)));
		// G7/G7N: digit 6 bit 3 laser IRDA, digit 7 bit 2 RESAM
		assertEquals("UHF SCANNER PSAM RESAM ESAM MCU RS485 LaserIRDA",
				supported(on("G7NT52B60000001", SnPropertiesManager::new)));
		assertEquals("", supported(on("G7NT52B6000001", SnPropertiesManager::new)));
		// G9: UHF when the reader is there, the second PSAM slot with the first
		Files.createDirectories(PDA);
		assertEquals("HF SCANNER PSAM RESAM IRDA MCU LaserIRDA PSAM2", supported(on("G9B093D40000001", DeviceInfo::new)));
		assertEquals("", supported(on("G9B093D4000001", DeviceInfo::new)));
		Files.createFile(PDA.resolve("HF"));
		// Once the HF file exists, UHF is reported even for the short serial that supports nothing
		// else.
		assertEquals("UHF", supported(on("G9B093D4000001", DeviceInfo::new)));
	}

	@Test
	public void mcuModelComesFromTheMcuVersion() throws Exception {
		Files.createDirectories(PDA);
		PropertiesManager k3a = on("K3A0C17300000001", DeviceInfoManager::new);
		PropertiesManager g6 = on("G6003A920000001", DevicePropertiesManager::new);
		// Without mcu_version the model ends in the fixed suffix 001.
		assertEquals("7202MCU-001", k3a.getDeviceModel("MCU"));
		// 0x010203 is written as decimal text (66051), and its three bytes become 1.2.3 in the
		// model.
		Files.writeString(PDA.resolve("mcu_version"), String.valueOf(0x010203));
		assertEquals("7202MCU-1.2.3", k3a.getDeviceModel("MCU"));
		// g6 was built before the file existed, so the version is read when getDeviceModel is
		// called, not at construction.
		assertEquals("7202MCU-1.2.3", g6.getDeviceModel("MCU"));
	}
}
