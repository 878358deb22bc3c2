/*
 * Picks one set of hardware manager implementations for the running device when the class loads,
 * then hands them out through static getters. The static block reads the device type once from the
 * serial number and fills six shared static fields. The property, pause and resume helpers work
 * through these same fields. pause and resume forward to the link manager only when the running
 * flag changes. enablePauseInBackGround starts one polling thread that calls them as the app moves
 * between foreground and background.
 */
package com.evnetra;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.ralvoro.port.devices.DeviceLinkManager;
import com.ralvoro.port.devices.DevicePowerManager;
import com.ralvoro.port.devices.DevicePropertiesManager;
import com.ralvoro.port.devices.DeviceSwitchManager;
import com.ralvoro.port.devices.G6LedManager;
import com.ralvoro.port.devices.SwitchKeyManager;
import com.ralvoro.port.generic.GenericKeyManager;
import com.ralvoro.port.generic.GenericLinkManager;
import com.ralvoro.port.generic.GenericPropertiesManager;
import com.ralvoro.port.generic.GenericPowerManager;
import com.ralvoro.port.generic.GenericSwitchManager;
import com.ralvoro.port.generic.K3BLedManager;
import com.ralvoro.port.mtk.MtkLinkManager;
import com.ralvoro.port.sac.K3G3LedManager;
import com.ralvoro.port.sac.SacKeyManager;
import com.ralvoro.port.sac.SacLinkManager;
import com.ralvoro.port.sac.SacPowerManager;
import com.ralvoro.port.sac.SacPropertiesManager;
import com.ralvoro.port.sac.SacSwitchManager;
import com.ralvoro.port.peripheral.BasicPowerManager;
import com.ralvoro.port.peripheral.DeviceInfoManager;
import com.ralvoro.port.peripheral.ExtendedPowerManager;
import com.ralvoro.port.peripheral.K3ALedManager;
import com.ralvoro.port.peripheral.ModuleLinkManager;
import com.ralvoro.port.peripheral.ModuleSwitchManager;
import com.ralvoro.port.peripheral.ScanKeyManager;
import com.lorlanex.managers.BasicPropertiesManager;
import com.lorlanex.managers.DefaultKeyManager;
import com.lorlanex.managers.DefaultLedManager;
import com.lorlanex.devices.defaults.DefaultPowerManager;
import com.lorlanex.managers.NullLinkManager;
import com.lorlanex.managers.SimpleSwitchManager;
import com.lorlanex.devices.G7LedManager;
import com.lorlanex.devices.g7.G7LinkManager;
import com.lorlanex.devices.HardwareKeyManager;
import com.lorlanex.devices.ModulePowerManager;
import com.lorlanex.devices.ScanSwitchManager;
import com.lorlanex.devices.SnPropertiesManager;
import com.lorlanex.link.manager.LinkManagerImpl;
import com.lorlanex.device.DeviceInfo;
import com.lorlanex.devices.g9.G9LinkManager;
import com.lorlanex.devices.g9.G9SwitchManager;
import com.util.SystemUtils;

import java.util.List;

public class Adapt {

	private static String TAG="Adapt";
	private static String version="2.25";
	/**
	 * Six shared singletons, one per hardware role, each assigned once in the static block below
	 * and returned as is by the getters, so every caller works on the same object.
	 */
	private static LinkManager linkmanagerInstance=null;
	private static PowerManager powermanagerInstance=null;
	private static PropertiesManager propertiesInstance=null;
	private static SwitchManager switchmanagerInstance=null;
	private static LEDManager ledmanagerInstance=null;
	private static KeyManager keymanagerInstance=null;

	public static String getVersion(){
		return version;
	}

	/**
	 * Device type codes returned by getDeviceType; loadDeviceType maps serial number prefixes onto
	 * them.
	 */
	public final static int DEVICE_TYPE_UNKNOWN=0;
	public final static int DEVICE_TYPE_K3=1;
	public final static int DEVICE_TYPE_G3=2;
	public final static int DEVICE_TYPE_K3A=3;
	public final static int DEVICE_TYPE_G3A=4;
	public final static int DEVICE_TYPE_K3B=5;
	public final static int DEVICE_TYPE_G6 =6;
	public final static int DEVICE_TYPE_G7 =7;
	public final static int DEVICE_TYPE_K6 =8;
	public final static int DEVICE_TYPE_G9 =9;
	public final static int DEVICE_TYPE_G7N =10;

	/**
	 * Holds DEVICE_TYPE_UNKNOWN when the static block runs, because this field initializer comes
	 * before that block in the class.
	 */
	private static int deviceType=DEVICE_TYPE_UNKNOWN;

	static {
		// On this first call deviceType is still unknown, so loadDeviceType parses the serial
		// number rather than returning a stored value.
		deviceType=loadDeviceType();
		// Each case fills all six manager fields, and types with alike hardware share classes: K3
		// and G3 take the same set, and K6 reuses the G6 set with only a different link manager.
		switch(deviceType){
			case DEVICE_TYPE_UNKNOWN:
				linkmanagerInstance = new NullLinkManager();
				powermanagerInstance = new DefaultPowerManager();
				switchmanagerInstance = new SimpleSwitchManager();
				propertiesInstance = new BasicPropertiesManager();
				ledmanagerInstance = new DefaultLedManager();
				keymanagerInstance = new DefaultKeyManager();
				break;
			case DEVICE_TYPE_K3:
			case DEVICE_TYPE_G3:{
				linkmanagerInstance = new SacLinkManager();
				powermanagerInstance = new SacPowerManager();
				switchmanagerInstance = new SacSwitchManager();
				propertiesInstance = new SacPropertiesManager();
				ledmanagerInstance = new K3G3LedManager();
				keymanagerInstance = new SacKeyManager();
				break;
			}
			case DEVICE_TYPE_K3A:{
				linkmanagerInstance = new ModuleLinkManager();
				powermanagerInstance = new ExtendedPowerManager();
				switchmanagerInstance = new ModuleSwitchManager();
				propertiesInstance = new DeviceInfoManager();
				ledmanagerInstance = new K3ALedManager();
				keymanagerInstance = new ScanKeyManager();
				break;
			}
			// G3A differs from K3A only in its power manager.
			case DEVICE_TYPE_G3A:{
				linkmanagerInstance = new ModuleLinkManager();
				powermanagerInstance = new BasicPowerManager();
				switchmanagerInstance = new ModuleSwitchManager();
				propertiesInstance = new DeviceInfoManager();
				ledmanagerInstance = new K3ALedManager();
				keymanagerInstance = new ScanKeyManager();
				break;
			}
			case DEVICE_TYPE_K3B:{
				linkmanagerInstance = new GenericLinkManager();
				powermanagerInstance = new GenericPowerManager();
				switchmanagerInstance = new GenericSwitchManager();
				propertiesInstance = new GenericPropertiesManager();
				ledmanagerInstance = new K3BLedManager();
				keymanagerInstance = new GenericKeyManager();
				break;
			}
			case DEVICE_TYPE_G6:{
			 	linkmanagerInstance = new DeviceLinkManager();
			 	powermanagerInstance = new DevicePowerManager();
			 	switchmanagerInstance = new DeviceSwitchManager();
	        	propertiesInstance = new DevicePropertiesManager();
			 	ledmanagerInstance = new G6LedManager();
			 	keymanagerInstance = new SwitchKeyManager();
				break;
			}
			case DEVICE_TYPE_G7:{
				linkmanagerInstance = new G7LinkManager();
				powermanagerInstance = new ModulePowerManager();
				switchmanagerInstance = new ScanSwitchManager();
				propertiesInstance = new SnPropertiesManager();
				ledmanagerInstance = new G7LedManager();
				keymanagerInstance = new HardwareKeyManager();
				break;
			}
			case DEVICE_TYPE_K6:{
				linkmanagerInstance = new MtkLinkManager();
			 	powermanagerInstance = new DevicePowerManager();
			 	switchmanagerInstance = new DeviceSwitchManager();
	        	propertiesInstance = new DevicePropertiesManager();
			 	ledmanagerInstance = new G6LedManager();
			 	keymanagerInstance = new SwitchKeyManager();
				break;
			}
			// G9 keeps the G7 power, LED and key managers but has its own link, switch and
			// property classes.
			case DEVICE_TYPE_G9:{
				linkmanagerInstance = new G9LinkManager();
				powermanagerInstance = new ModulePowerManager();
				switchmanagerInstance = new G9SwitchManager();
				propertiesInstance = new DeviceInfo();
				ledmanagerInstance = new G7LedManager();
				keymanagerInstance = new HardwareKeyManager();
				break;
			}
			// G7N differs from G7 only in the link manager.
			case DEVICE_TYPE_G7N:{
				linkmanagerInstance = new LinkManagerImpl();
				powermanagerInstance = new ModulePowerManager();
				switchmanagerInstance = new ScanSwitchManager();
				propertiesInstance = new SnPropertiesManager();
				ledmanagerInstance = new G7LedManager();
				keymanagerInstance = new HardwareKeyManager();
				break;
			}
			default:
				break;
		}

		// Java runs static initializers in textual order, so the field initializers of
		// runing_state and stop_in_back further down run after this block and assign the same
		// values again.
		runing_state = true;
		stop_in_back = false;
	}

	public static LinkManager getLinkmanagerInstance() {
		return linkmanagerInstance;
	}

	public static PowerManager getPowermanagerInstance() {
		return powermanagerInstance;
	}

	public static PropertiesManager getPropertiesInstance() {
		return propertiesInstance;
	}

	public static SwitchManager getSwitchmanagerInstance() {
		return switchmanagerInstance;
	}

	public static LEDManager getLedmanagerInstance() {
		return ledmanagerInstance;
	}

	public static KeyManager getKeymanagerInstance(){
		return keymanagerInstance;
	}

	public static int getDeviceType(){
		return deviceType;
	}
	
	/**
	 * Maps the serial number to a type by prefix, and the order of the tests matters because each
	 * one uses startsWith.
	 */
	private static int loadDeviceType(){
		if( deviceType != DEVICE_TYPE_UNKNOWN ){
			return deviceType;
		}else{
			String devName = SystemUtils.getSystemProperties("ro.serialno");
			// A serial of eight characters or fewer counts as unknown; a ten character serial goes
			// on to the prefix tests, an eight character one does not.
			if( null == devName || devName.length() <= 8 ){
				return DEVICE_TYPE_UNKNOWN;
			}
			// Upper casing lets lower case serials match the prefixes.
			devName = devName.toUpperCase();
			// Longer prefixes are tested before their shorter forms: G300 before G3, K3B0 before
			// K3 and G7NT before G7. So "G300..." gives G3 while "G3A1..." falls to G3A, and
			// swapping the order would send the longer prefixes to the wrong type.
			if( devName.startsWith("G300")){ //G300 排除型
				return DEVICE_TYPE_G3;
			}else if( devName.startsWith("G3") ){ // 适合 G3A,G3AG1,G3AG... 等等应用
				return DEVICE_TYPE_G3A;
			}else if( devName.startsWith("K300")){ //K300 排除型
				return DEVICE_TYPE_K3;
			}else if( devName.startsWith("K3B0")){ //K3B0 排除型
				return DEVICE_TYPE_K3B;
			}else if( devName.startsWith("K3") ){ //适合 K3A,K3AG1,K3AG... 等等应用
				return DEVICE_TYPE_K3A;
			}else if( devName.startsWith("G6") ){ //适合G6型号
				return DEVICE_TYPE_G6;
			}else if( devName.startsWith("K6") ){ //适合K6型号
				return DEVICE_TYPE_K6;
			}else if( devName.startsWith("G7NT") ){ //适合G7N型号
				return DEVICE_TYPE_G7N;
			}else if( devName.startsWith("G7") ){ //适合G7型号
				return DEVICE_TYPE_G7;
			}else if( devName.startsWith("G9") ){ //适合G9型号
				return DEVICE_TYPE_G9;
			}else{
				return DEVICE_TYPE_UNKNOWN;
			}
		}
	}

	/**
	 * These four forward to whichever PropertiesManager the static block chose.
	 */
	public static String getSystemVersion(){
		return propertiesInstance.getVersion();
	}

	public static String getSN(){
		return propertiesInstance.getSN();
	}
	
	public static boolean support( String item ){
		return propertiesInstance.support(item);
	}
	
	public static String getDeviceModel( String device ){
		return propertiesInstance.getDeviceModel(device);
	}

	/**
	 * Read and written by pause, resume and enablePauseInBackGround under the class lock;
	 * runing_state is true while the link manager runs, and stop_in_back marks the background
	 * watcher as started.
	 */
	private static boolean runing_state=true;
	private static boolean stop_in_back=false;
	
	/**
	 * Calls pause on the link manager only on a change from running to paused, so the watcher's
	 * repeated calls every 200 ms do nothing until the state changes.
	 */
	public static synchronized void pause(){
		if( runing_state ){
			Log.i(TAG, "Adapt Pause");
			linkmanagerInstance.pause();
			runing_state = false;
		}
	}
	
	/**
	 * Mirror of pause: goon is called only when coming back from the paused state.
	 */
	public static synchronized void resume(){
		if( !runing_state ){
			Log.i(TAG, "Adapt Resume");
			linkmanagerInstance.goon();
			runing_state = true;
		}
	}
	
	/**
	 * Starts at most one watcher thread, since stop_in_back is set before the thread starts and a
	 * second call returns at once.
	 */
	public static synchronized void enablePauseInBackGround(final Context context){
		if( stop_in_back ){
			return;
		}
		stop_in_back = true;
		new Thread(){
			@Override
			public void run(){
				// Every 200 ms checks whether this app's process is in the foreground and resumes
				// or pauses to match; a null context ends the loop.
				while(!isInterrupted()){
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if( null == context ){
						break;
					}
					ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
					boolean onForeground = false;
				    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				    	// A process counts as foreground only if its importance is
				    	// IMPORTANCE_FOREGROUND and its name equals this application's process
				    	// name.
				    	if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(context.getApplicationInfo().processName)) {
				    		onForeground = true;
				        }
				    }
				    if( onForeground ){
						Adapt.resume();
				    }else{
						Adapt.pause();
				    }
				}
			}
		}.start();
	}

}
