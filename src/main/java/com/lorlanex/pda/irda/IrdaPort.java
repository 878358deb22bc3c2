/*
 * Serial-style port over the IRDA link taken from the link manager. open finds the link, powers
 * and switches the IRDA module on, then opens the link, and close reverses this. send and recv
 * re-enable the switch before each transfer and return 0 while link or buffer is null, so open has
 * to succeed first.
 */
package com.lorlanex.pda.irda;

import com.lanletix.com.COM;
import com.evnetra.Adapt;
import com.evnetra.Link;

public class IrdaPort extends COM {
	private final String linkName = "IRDA";
	Link link = null;
	@Override
	public boolean open(String mode) {
		try {
			link = Adapt.getLinkmanagerInstance().getLink(linkName);
			if(null == link){
				return false;
			}
			Adapt.getPowermanagerInstance().enable("IRDA");
			Adapt.getSwitchmanagerInstance().enable("IRDA");
			return link.open(mode);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void close() {
		try {
			Adapt.getPowermanagerInstance().disable("IRDA");
			Adapt.getSwitchmanagerInstance().disable("IRDA");
			// If open found no link, this call throws and the empty catch swallows it, after power
			// and switch are already off.
			link.close();
			link = null;
		} catch (Exception e) {
		}
		
	}

	@Override
	public int send(byte[] buffer, int offset, int size) {
		if(null == buffer)
			return 0;
		if(null == link)
			return 0;
		try {
			Adapt.getSwitchmanagerInstance().enable("IRDA");
		} catch (Exception e1) {
		}
		return link.write(buffer, offset, size);
	}

	@Override
	public int recv(byte[] buffer, int offset, int size) {
		if(null == buffer)
			return 0;
		if(null == link)
			return 0;
		try {
			Adapt.getSwitchmanagerInstance().enable("IRDA");
		} catch (Exception e) {
		}
		return link.read(buffer, offset, size);
	}

	@Override
	public void clear_input() {
		if(null == link)
			return;
		link.clear_input();
	}

	@Override
	protected void finalize() {
		close();
	}

}
