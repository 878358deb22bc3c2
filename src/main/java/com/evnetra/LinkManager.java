/*
 * Abstract registry from module name to Link, with pause and resume hooks for the whole set.
 */
package com.evnetra;

/**
 * Hands out the device's links by module name; pause and goon follow the app's foreground state.
 */
public abstract class LinkManager {

	public abstract Link getLink(String id);

	public abstract void pause();

	public abstract void goon();
}
