/*
 * Wraps a ModuleLink channel. open configures the channel and then calls DeviceHub.startIrda,
 * returning true only if both succeed. close stops IrDA, ignoring errors, before resetting the
 * channel.
 */
package com.ralvoro.port.devices;

public class IrdaLink extends ModuleLink {

	public IrdaLink(int link) {
		super(link);
	}

	@Override
	public boolean open(String settings) {
		try {
			if(!super.open(settings)) {
				return false;
			}
			
			if(DeviceHub.getInstance().startIrda(1, 38000, 50)) {
				return true;
			}
		}
		catch(Exception e) {
			return false;
		}
		return false;
	}

	@Override
	public void close() {
		try {
			DeviceHub.getInstance().stopIrda(1);
		}
		catch(Exception e) {
		}
		
		super.close();
	}
}
