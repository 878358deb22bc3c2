/*
 * Checks that an eight-character serial leaves the device type unknown, so there is no UHF link,
 * no UHF support and no PSAM model, which reads as NONE.
 */
package com.evnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class UnknownDeviceTest {

	@Test
	public void shortSerialGivesUnknownDeviceWithoutModules() {
		ShadowSystemProperties.override("ro.serialno", "K3A12345");
		assertEquals(Adapt.DEVICE_TYPE_UNKNOWN, Adapt.getDeviceType());
		assertNull(Adapt.getLinkmanagerInstance().getLink("UHF"));
		assertFalse(Adapt.support("UHF"));
		assertEquals("NONE", Adapt.getDeviceModel("PSAM"));
	}
}
