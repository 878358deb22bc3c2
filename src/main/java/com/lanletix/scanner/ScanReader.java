/*
 * Lazily builds one shared Scanner, chosen by the SCANNER model that the current PropertiesManager
 * reports.
 */
package com.lanletix.scanner;

import com.lorlanex.pda.oned.OneDScanner;
import com.lorlanex.pda.zebra.ZebraScanner;
import com.evnetra.Adapt;
import com.evnetra.PropertiesManager;

public class ScanReader {
    public static Scanner scanner = null;

    public synchronized static Scanner getScannerInstance(){
        // Runs under the class lock, so only one scanner is built. SE955, E480 and EM3085 get
        // OneDScanner and SE4750 gets ZebraScanner. A null or unlisted model returns null without
        // storing a scanner, so the next call asks again.
        if( null == scanner ){
            PropertiesManager pm = Adapt.getPropertiesInstance();
            String scanModuleName = pm.getDeviceModel("SCANNER");
            if( null == scanModuleName ){
                return null;
            }
            if( scanModuleName.equalsIgnoreCase("SE955") ){
                scanner = new OneDScanner();
            }
            else if( scanModuleName.equalsIgnoreCase("SE4750") ){
                scanner = new ZebraScanner();
            }else if( scanModuleName.equalsIgnoreCase("E480") ){
                scanner = new OneDScanner();
            }else if( scanModuleName.equalsIgnoreCase("EM3085") ){
                scanner = new OneDScanner();
            }
            else{
                scanner = null;
            }
        }
        return scanner;
    }
}
