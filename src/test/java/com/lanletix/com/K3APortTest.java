/*
 * Runs RS232 and IRDA on a K3A whose serial enables both, over the single MCU stream
 * /dev/pda/channel1. It checks that the PWM file reads 38000 while a port is open and 0 after
 * close. One peer serves both ports, so its received count grows across the loop.
 */
package com.lanletix.com;

import static com.util.Helper.Helper_String.PrintHexString;
import static com.util.Helper.Helper_String.hexStringToBytes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evnetra.Adapt;
import com.evnetra.DevicePeer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class K3APortTest {
	private static final Path PWM = Path.of("/dev/pda/pwm1");

	@After
	public void tearDown() {
		// Leaf files are deleted before their directories, so each directory is empty when its
		// turn comes.
		for (String f : new String[] { "power/8", "power/10", "switch/8", "switch/10", "power", "switch", "gpio", "pwm1" }) {
			new File("/dev/pda", f).delete();
		}
	}

	@Test
	public void rs232AndIrdaRoundTripOverMcuChannelOne() throws Exception {
		// digits 4..7 "0041": IRDA, RS232
		ShadowSystemProperties.override("ro.serialno", "K3A100410000ABCD");
		assertEquals(Adapt.DEVICE_TYPE_K3A, Adapt.getDeviceType());
		try (DevicePeer peer = new DevicePeer("/dev/pda/channel1")) {
			// Running total of the bytes the peer has seen. received waits for the whole total,
			// and only its last two bytes belong to the current port.
			int sent = 0;
			for (String name : new String[] { "RS232", "IRDA" }) {
				COM com = COMReader.getCOMInstance(name);
				assertTrue(name, com.open("9600:N:8:1"));
				// the infrared carrier runs while the link is open
				assertEquals("38000", Files.readString(PWM));
				assertEquals(2, com.send(hexStringToBytes("A1B2")));
				sent += 2;
				byte[] got = peer.received(sent, 2000);
				assertEquals(name, "A1B2", PrintHexString(Arrays.copyOfRange(got, sent - 2, got.length)));
				peer.send(hexStringToBytes("9000"));
				byte[] buf = new byte[8];
				assertEquals(name, 2, com.recv(buf));
				assertEquals("9000", PrintHexString(Arrays.copyOf(buf, 2)));
				com.close();
				assertEquals("0", Files.readString(PWM));
			}
		}
	}
}
