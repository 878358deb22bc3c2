/*
 * Sets a K3B serial and checks that ESAM and the serial lines change bits in the hex gpio mask,
 * that the same moves as on K3A give the same values, and that HF drives per-line files. It also
 * reads backup charge from battery1 and checks that unknown names are refused.
 */
package com.evnetra;

import static com.evnetra.DevicePeer.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** K3B: ESAM and the serial lines through the MCU's GPIO, HF on line 3. */
@RunWith(RobolectricTestRunner.class)
public class K3BDeviceTest {
	private static final Path PDA = Path.of("/dev/pda");
	private static final Path GPIO = PDA.resolve("gpio");

	@Before
	public void setUp() throws Exception {
		ShadowSystemProperties.override("ro.serialno", "K3B0817300000001");
		Files.createDirectories(PDA);
	}

	@After
	public void tearDown() throws Exception {
		// Files come before their parent directories, because deleteIfExists fails on a directory
		// that is not empty.
		for (String f : new String[] { "gpio", "power/3", "power/11", "power", "switch/3", "switch", "battery1" }) {
			Files.deleteIfExists(PDA.resolve(f));
		}
	}

	private static int gpio() throws Exception {
		return Integer.parseInt(state("gpio"), 16);
	}

	@Test
	public void powerAndSwitchesDriveTheGpio() throws Exception {
		assertEquals(Adapt.DEVICE_TYPE_K3B, Adapt.getDeviceType());
		PowerManager power = Adapt.getPowermanagerInstance();
		// Starts from 0x28 (bits 3 and 5); ESAM then adds bit 8, giving 0x128.
		Files.writeString(GPIO, "28");
		assertTrue(power.enable("ESAM"));
		assertEquals(0x128, gpio());
		assertTrue(power.enable("RS485"));
		assertEquals(0x110, gpio());
		assertEquals("1", state("power/11"));
		assertTrue(power.disable("RS485"));
		// Disabling it raises bits 3 and 5 again and keeps bit 4, giving 0x138.
		assertEquals(0x138, gpio());
		assertEquals("0", state("power/11"));
		assertTrue(power.disable("ESAM"));
		assertEquals(0x38, gpio());
		// HF (2) is line 3
		assertTrue(power.enable("HF"));
		assertEquals("1", state("power/3"));
		assertFalse(power.enable("Camera"));
		Files.writeString(PDA.resolve("battery1"), "77");
		assertEquals(77, power.getBackupPowerSOC());

		SwitchManager switches = Adapt.getSwitchmanagerInstance();
		// With gpio removed, the switches build the mask from 0: 0x4000 for ESAM plus 0x200 for
		// RS485Send.
		Files.delete(GPIO);
		assertTrue(switches.enable("ESAM"));
		assertTrue(switches.enable("RS485Send"));
		assertEquals(0x4200, gpio());
		assertTrue(switches.disable("ESAM"));
		assertEquals(0x200, gpio());
		assertTrue(switches.enable("HF"));
		// The HF switch uses its own file, switch/3, rather than the mask.
		assertEquals("1", state("switch/3"));
		// Checks that disable, not only enable, refuses an unknown name.
		assertFalse(switches.disable("Camera"));
	}
}
