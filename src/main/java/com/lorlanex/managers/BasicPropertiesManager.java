/*
 * Reports the Android release and the ro.serialno system property but claims no supported devices,
 * so every support query answers false and every model is NONE.
 */
package com.lorlanex.managers;

import android.annotation.SuppressLint;
import android.os.Build;

import com.evnetra.PropertiesManager;
import com.util.SystemUtils;

public class BasicPropertiesManager extends PropertiesManager {
	@SuppressLint("DefaultLocale")
	public BasicPropertiesManager() {
	}

	@Override
	public String getVersion() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String getSN() {
		return SystemUtils.getSystemProperties("ro.serialno");
	}

	@Override
	public boolean support(String item) {
		return false;
	}

	@Override
	public String getDeviceModel(String id) {
		return "NONE";
	}
}
