/*
 * Fallback KeyManager whose only override returns -1 on every call.
 */
package com.lorlanex.managers;

import com.evnetra.KeyManager;

/**
 * The unknown device has no keys: getKey always reports none.
 */
public class DefaultKeyManager extends KeyManager {
	@Override
	protected int getKey() {
		return -1;
	}
}
