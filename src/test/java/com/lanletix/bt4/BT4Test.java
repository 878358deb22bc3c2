/*
 * Drives a BT4Link over Robolectric's shadow Bluetooth stack. A device is bonded on the default
 * adapter, BT4Adapter reports it, and a link to its address is then opened, written, read and
 * closed. Bytes the link sends appear on the shadow socket's output sink, and bytes written to the
 * socket's input feeder come back from recv.
 */
package com.lanletix.bt4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothSocket;

@RunWith(RobolectricTestRunner.class)
public class BT4Test {

	@Test
	public void linkToBondedDeviceSendsAndReceives() throws Exception {
		String address = "00:11:22:33:44:55";
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice(address);
		// getBondedDevices is compared against exactly this set, so the adapter must hold only
		// this device.
		shadowOf(adapter).setBondedDevices(Set.of(device));
		BT4Adapter bt = BT4Adapter.getInstance();
		assertEquals(Set.of(device), bt.getBondedDevices());

		BT4Link link = bt.getLink(address);
		// A link that is not open yet sends nothing and reports zero bytes.
		assertEquals(0, link.send(new byte[] { 1 }));
		assertTrue(link.open(null));
		// Robolectric hands every RFCOMM socket out as one shared socket
		ShadowBluetoothSocket socket = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
		assertEquals(3, link.send(new byte[] { 1, 2, 3 }));
		byte[] sent = new byte[3];
		assertEquals(3, socket.getOutputStreamSink().read(sent));
		assertArrayEquals(new byte[] { 1, 2, 3 }, sent);

		byte[] buf = new byte[16];
		// With nothing fed yet, recv returns 0 at once instead of blocking.
		assertEquals(0, link.recv(buf));
		socket.getInputStreamFeeder().write(new byte[] { 9, 8 });
		assertEquals(2, link.recv(buf));
		assertArrayEquals(new byte[] { 9, 8 }, Arrays.copyOf(buf, 2));
		link.close();
		assertFalse(link.isOpened());
		// After close, send reports zero again, just as it did before open.
		assertEquals(0, link.send(new byte[] { 1 }));
	}
}
