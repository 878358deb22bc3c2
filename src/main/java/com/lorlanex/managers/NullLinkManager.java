/*
 * A link manager with no links: pause and goon do nothing, and every lookup returns null.
 */
package com.lorlanex.managers;

import com.evnetra.Link;
import com.evnetra.LinkManager;

public class NullLinkManager extends LinkManager {

	@Override
	public void pause() {
	}

	@Override
	public void goon() {
	}

	@Override
	public Link getLink(String id) {
		return null;
	}
}
