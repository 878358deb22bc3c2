/*
 * Abstract per-module power control by name, with a status check and a getBackupPowerSOC reading.
 */
package com.evnetra;

public abstract class PowerManager {

	public abstract boolean enable(String device_name);

	public abstract boolean disable(String device_name);

	public abstract boolean check(String device_name);

	public abstract int getBackupPowerSOC();
}
