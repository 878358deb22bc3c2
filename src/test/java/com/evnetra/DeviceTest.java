/*
 * Checks name-to-code lookups: the varied letter case of the inputs all match, and null or an
 * unknown name gives 0 for both Device and SwitchManager.
 */
package com.evnetra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeviceTest {

	@Test
	public void namesMapToDeviceAndSwitchCodes() {
		assertEquals(5, Device.convertDevice("psam"));
		assertEquals(3, Device.convertDevice("SCANNER"));
		assertEquals(0, Device.convertDevice(null));
		assertEquals(11, SwitchManager.convertSwitch("RS485"));
		assertEquals(SwitchManager.TrigScanner, SwitchManager.convertSwitch("trigscanner"));
		assertEquals(0, SwitchManager.convertSwitch("Camera"));
	}
}
