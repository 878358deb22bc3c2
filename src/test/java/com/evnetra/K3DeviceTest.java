/*
 * Sets a K3 serial and checks the native Power/Switch layer through the state files it leaves
 * under /dev/pda: power lines, switches, the backup battery index, and key events read through
 * switch id 105. It also checks how the UHF and HF readers switch their power on open and close.
 * DevicePeer plays the UHF reader on /dev/ttySAC1, and in one case answers one request with a
 * fixed reply.
 */
package com.evnetra;

import static com.evnetra.DevicePeer.state;
import static com.util.Helper.Helper_String.PrintHexString;
import static com.util.Helper.Helper_String.hexStringToBytes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanletix.rfid.uhf.UHFConifg;
import com.lanletix.rfid.uhf.UHFReader;
import com.lorlanex.pda.rfid.hf.HfReader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** K3 (and G3): power and switches through the native Power/Switch, keys through Switch id 105. */
@RunWith(RobolectricTestRunner.class)
public class K3DeviceTest {
	private static final Path PDA = Path.of("/dev/pda");

	@Before
	public void setUp() throws Exception {
		ShadowSystemProperties.override("ro.serialno", "K3002A5300000001");
		Files.createDirectories(PDA);
	}

	@After
	public void tearDown() throws Exception {
		// Files come before their parent directories, because deleteIfExists fails on a directory
		// that is not empty.
		for (String f : new String[] { "power/1", "power/2", "power/9", "power/12", "power", "switch/1", "switch/2", "switch/5", "switch/101", "switch",
				"battery0", "battery1", "key" }) {
			Files.deleteIfExists(PDA.resolve(f));
		}
	}

	@Test
	public void uhfReaderOnBackupPowerSwitchesItOffOnClose() throws Exception {
		// _Config is static and shared, so each test closes its connection to keep it from
		// reaching later tests.
		UHFConifg config = UHFReader._Config;
		// no reader on /dev/ttySAC1: the port does not open
		assertEquals(1, config.OpenConnect(true, tag -> { }));
		try (DevicePeer reader = new DevicePeer("/dev/ttySAC1")) {
			// With a peer bound at the port, the same call now returns 0.
			assertEquals(0, config.OpenConnect(true, tag -> { }));
			// BackupPower (12)
			assertEquals("1", state("power/12"));
			// CloseConnect must switch BackupPower off again.
			config.CloseConnect();
			assertEquals("0", state("power/12"));
		}
	}

	@Test
	public void hfReaderWithoutAModuleFailsToOpenAndSwitchesItOff() throws Exception {
		assertFalse(new HfReader().OpenConnect(tag -> { }));
		// HF is power line 2
		assertEquals("0", state("power/2"));
	}

	@Test
	public void mainPowerRefusesTagWritesWhenAntenna1IsAbove25Dbm() throws Exception {
		try (DevicePeer reader = new DevicePeer("/dev/ttySAC1")) {
			// GetPower answered antenna 2 first: 2 at 20 dBm, 1 at 26 dBm
			reader.answer(chunk -> PrintHexString(chunk).equals("AA020200002828") ? hexStringToBytes("AA020200040214011A8C83") : null);
			// Only the exact request string gets the fixed reply, and any other chunk gets no
			// answer. Passing false to OpenConnect is the main-power case, where the 25 dBm limit
			// applies.
			assertEquals(0, UHFReader._Config.OpenConnect(false, tag -> { }));
			// The refusal comes back as code 99 with its reason, because antenna 1 reported 26
			// dBm.
			assertEquals("99|Cant using power over 25 dBm when using Main Battery", UHFReader.getUHFInstance().WriteEPC("1|1|2|1122"));
			UHFReader._Config.CloseConnect();
		}
	}

	@Test
	public void powerAndSwitchesReachTheDevice() throws Exception {
		assertEquals(Adapt.DEVICE_TYPE_K3, Adapt.getDeviceType());
		// getSN returns the serial set in setUp unchanged.
		assertEquals("K3002A5300000001", Adapt.getSN());
		PowerManager power = Adapt.getPowermanagerInstance();
		// IRDA (8) is power line 9
		assertTrue(power.enable("IRDA"));
		assertEquals("1", state("power/9"));
		// Lower-case names are accepted.
		assertTrue(power.disable("irda"));
		assertEquals("0", state("power/9"));
		assertTrue(power.enable("UHF"));
		assertEquals("1", state("power/1"));
		assertFalse(power.enable("Camera"));
		// RS485Send is a switch name, so the power manager refuses it.
		assertFalse(power.disable("RS485Send"));

		SwitchManager switches = Adapt.getSwitchmanagerInstance();
		assertTrue(switches.enable("RS485Send"));
		assertEquals("1", state("switch/101"));
		assertTrue(switches.disable("RS485Send"));
		assertEquals("0", state("switch/101"));
		assertTrue(switches.enable("PSAM"));
		assertEquals("1", state("switch/5"));
		assertFalse(switches.enable("Camera"));

		// K3 reads the backup battery at index 0
		Files.writeString(PDA.resolve("battery0"), "63");
		// battery1 gets a different value, so the result 63 shows that index 0 is read.
		Files.writeString(PDA.resolve("battery1"), "20");
		assertEquals(63, power.getBackupPowerSOC());

		// a line the device can't drive is a failure
		Files.delete(PDA.resolve("power/9"));
		// A directory at the line's path cannot be written as a file, so enable must report the
		// failure.
		Files.createDirectory(PDA.resolve("power/9"));
		assertFalse(power.enable("IRDA"));
	}

	@Test
	public void heldKeyGivesDownThenUpWithTheK3Codes() throws Exception {
		BlockingQueue<String> events = new LinkedBlockingQueue<>();
		Adapt.getKeymanagerInstance().setKeyHandler(new KerHandler() {
			public boolean keyDownHandle(int key) {
				return events.add("down " + key);
			}

			public boolean keyUpHandle(int key) {
				return events.add("up " + key);
			}
		});
		Path key = PDA.resolve("key");
		// On K3 the raw code 470 must give KEY_L2, while K3A's table gives KEY_L2 for 312.
		Files.writeString(key, "470");
		assertEquals("down " + KeyManager.KEY_L2, events.poll(2, TimeUnit.SECONDS));
		// held: no repeat
		assertNull(events.poll(300, TimeUnit.MILLISECONDS));
		// straight to another key: up for the old one, down for the new one
		Files.writeString(key, "466");
		// Changing codes without -1 in between must send the old key's up before the new key's
		// down, and the queue keeps that order.
		assertEquals("up " + KeyManager.KEY_L2, events.poll(2, TimeUnit.SECONDS));
		assertEquals("down " + KeyManager.KEY_F1, events.poll(2, TimeUnit.SECONDS));
		Files.writeString(key, "-1");
		// -1 releases the key now held, which is F1.
		assertEquals("up " + KeyManager.KEY_F1, events.poll(2, TimeUnit.SECONDS));
	}
}
