/*
 * Sets a G6 serial so Adapt picks the G6 managers, then drives power and switch calls and reads
 * back what they wrote under /dev/pda. ESAM power and its switch share the hex mask in gpio, while
 * other lines have their own files, and tearDown removes all of them.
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

/** G6 (and K6): ESAM through the hub's outputs, RS485Send on switch 106. */
@RunWith(RobolectricTestRunner.class)
public class G6DeviceTest {
	private static final Path PDA = Path.of("/dev/pda");

	@Before
	public void setUp() throws Exception {
		// The G6 type asserted below is derived from this serial.
		ShadowSystemProperties.override("ro.serialno", "G6001A9300000001");
		Files.createDirectories(PDA);
	}

	@After
	public void tearDown() throws Exception {
		// Files come before their parent directories, because deleteIfExists fails on a directory
		// that is not empty.
		for (String f : new String[] { "gpio", "power/10", "power", "switch/106", "switch", "battery1" }) {
			Files.deleteIfExists(PDA.resolve(f));
		}
	}

	private static int gpio() throws Exception {
		// gpio holds hex text, so "100" parses as 0x100.
		return Integer.parseInt(state("gpio"), 16);
	}

	@Test
	public void powerAndSwitchesGoThroughTheHub() throws Exception {
		assertEquals(Adapt.DEVICE_TYPE_G6, Adapt.getDeviceType());
		PowerManager power = Adapt.getPowermanagerInstance();
		// Starting from 0 makes each change show a single bit: ESAM power sets 0x100 and disable
		// clears it.
		Files.writeString(PDA.resolve("gpio"), "0");
		assertTrue(power.enable("ESAM"));
		assertEquals(0x100, gpio());
		assertTrue(power.disable("ESAM"));
		assertEquals(0, gpio());
		assertTrue(power.enable("RS232"));
		assertEquals("1", state("power/10"));
		// A name the G6 cannot drive returns false instead of throwing.
		assertFalse(power.enable("Camera"));
		Files.writeString(PDA.resolve("battery1"), "12");
		assertEquals(12, power.getBackupPowerSOC());

		SwitchManager switches = Adapt.getSwitchmanagerInstance();
		assertTrue(switches.enable("ESAM"));
		// ESAM's switch is a different bit, 0x04, in the same gpio mask.
		assertEquals(0x04, gpio());
		assertTrue(switches.disable("ESAM"));
		assertEquals(0, gpio());
		assertTrue(switches.enable("RS485Send"));
		assertEquals("1", state("switch/106"));
		assertFalse(switches.enable("Camera"));
	}
}
