/*
 * Sets a K3A serial and checks that power and switch calls update bits in the hex gpio mask and
 * write per-line files. It runs the same power sequence through G3A's BasicPowerManager, which
 * must give the same masks. It also checks K3A key codes, and that pause and resume reach the mcu
 * file only when the state changes, including through the background watcher.
 */
package com.evnetra;

import static com.evnetra.DevicePeer.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;

import com.ralvoro.port.peripheral.BasicPowerManager;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** K3A (and G3A): ESAM and the serial lines through the MCU's masks, pause through the MCU. */
@RunWith(RobolectricTestRunner.class)
public class K3ADeviceTest {
	private static final Path PDA = Path.of("/dev/pda");
	private static final Path GPIO = PDA.resolve("gpio");

	@Before
	public void setUp() throws Exception {
		ShadowSystemProperties.override("ro.serialno", "K3A0C17300000001");
		Files.createDirectories(PDA);
	}

	@After
	public void tearDown() throws Exception {
		// Files come before their parent directories, because deleteIfExists fails on a directory
		// that is not empty.
		for (String f : new String[] { "gpio", "power/10", "power/11", "power", "switch/102", "switch", "battery1",
				"key", "mcu" }) {
			Files.deleteIfExists(PDA.resolve(f));
		}
	}

	private static int gpio() throws Exception {
		return Integer.parseInt(state("gpio"), 16);
	}

	@Test
	public void powerAndSwitchesDriveTheMcuMasks() throws Exception {
		assertEquals(Adapt.DEVICE_TYPE_K3A, Adapt.getDeviceType());
		// G3A's power manager drives the same masks
		for (PowerManager power : new PowerManager[] { Adapt.getPowermanagerInstance(), new BasicPowerManager() }) {
			// Each pass resets gpio to 0x28 (bits 3 and 5), so both managers start from the same
			// mask.
			Files.writeString(GPIO, "28");
			assertTrue(power.enable("ESAM"));
			// ESAM power adds bit 8: 0x28 | 0x100 = 0x128.
			assertEquals(0x128, gpio());
			// RS232/RS485: bit 4 up, bits 3 and 5 down, then the power line
			assertTrue(power.enable("RS232"));
			assertEquals(0x110, gpio());
			assertEquals("1", state("power/10"));
			assertTrue(power.disable("RS485"));
			assertEquals(0x138, gpio());
			assertEquals("0", state("power/11"));
			assertTrue(power.disable("ESAM"));
			// Clearing bit 8 leaves 0x38.
			assertEquals(0x38, gpio());
			assertFalse(power.enable("Camera"));
			Files.writeString(PDA.resolve("battery1"), "41");
			assertEquals(41, power.getBackupPowerSOC());
		}

		SwitchManager switches = Adapt.getSwitchmanagerInstance();
		// With gpio removed, the switches start from 0: ESAM adds 0x4000 and RS485Send adds 0x200,
		// which gives 0x4200.
		Files.delete(GPIO);
		assertTrue(switches.enable("ESAM"));
		assertTrue(switches.enable("RS485Send"));
		assertEquals(0x4200, gpio());
		assertTrue(switches.disable("ESAM"));
		assertEquals(0x200, gpio());
		assertTrue(switches.enable("TrigScanner"));
		// TrigScanner uses its own file, switch/102, not the mask.
		assertEquals("1", state("switch/102"));
		assertFalse(switches.enable("Camera"));
	}

	@Test
	public void keyUsesTheK3ATable() throws Exception {
		BlockingQueue<String> events = new LinkedBlockingQueue<>();
		Adapt.getKeymanagerInstance().setKeyHandler(new KerHandler() {
			public boolean keyDownHandle(int key) {
				// LinkedBlockingQueue.add always returns true, so the handler reports every event
				// as handled.
				return events.add("down " + key);
			}

			public boolean keyUpHandle(int key) {
				return events.add("up " + key);
			}
		});
		// On K3A the raw code 312 must give KEY_L2; -1 means no key is held and produces the up
		// event.
		Files.writeString(PDA.resolve("key"), "312");
		// Keys are read in the background, so poll waits up to 2 s and returns null on timeout,
		// which fails the assert.
		assertEquals("down " + KeyManager.KEY_L2, events.poll(2, TimeUnit.SECONDS));
		Files.writeString(PDA.resolve("key"), "-1");
		assertEquals("up " + KeyManager.KEY_L2, events.poll(2, TimeUnit.SECONDS));
	}

	private static void await(Path file, String content) throws Exception {
		// Polls every 10 ms for up to about 2 s; the assert after the loop shows the last content
		// if it never matched.
		for (int i = 0; i < 200 && !(Files.exists(file) && Files.readString(file).equals(content)); i++) {
			Thread.sleep(10);
		}
		assertEquals(content, Files.readString(file));
	}

	@Test
	public void pauseAndResumeReachTheMcuOnce() throws Exception {
		Path mcu = PDA.resolve("mcu");
		Adapt.pause();
		assertEquals("paused", state("mcu"));
		// Deleting the file and pausing again checks that a second pause in a row writes nothing.
		Files.delete(mcu);
		Adapt.pause();
		assertFalse(Files.exists(mcu));
		Adapt.resume();
		assertEquals("running", state("mcu"));
		Files.delete(mcu);
		// The same check for resume: a second resume in a row writes nothing.
		Adapt.resume();
		assertFalse(Files.exists(mcu));

		// in the background the watcher pauses, back in the foreground it resumes
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The first running process is taken as this app, and changing its importance fakes moving
		// to the background and back.
		RunningAppProcessInfo self = am.getRunningAppProcesses().get(0);
		self.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		// The watcher acts in the background, so the file is awaited instead of asserted at once.
		Adapt.enablePauseInBackGround(app);
		await(mcu, "paused");
		self.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		await(mcu, "running");
	}
}
