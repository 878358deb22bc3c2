/*
 * Resolves device names to the G9's links. getLink sends the name to a private getter, and each
 * getter builds its Link subclass the first time and returns the cached object after that. The ten
 * fields are the whole state and last as long as the manager, so state set on a link by one caller
 * is seen by every other caller of the same name. pause and goon leave them all as they are.
 */
package com.lorlanex.devices.g9;

import com.lorlanex.devices.HfLink;
import com.lorlanex.devices.IrdaLink;
import com.lorlanex.devices.LaserIrdaLink;
import com.lorlanex.devices.McuLink;
import com.lorlanex.devices.PsamLink;
import com.lorlanex.devices.ResamLink;
import com.lorlanex.devices.Rs232Link;
import com.lorlanex.devices.Rs485Link;
import com.lorlanex.devices.ScannerLink;
import com.lorlanex.devices.SecurityUnitLink;
import com.evnetra.Link;
import com.evnetra.LinkManager;

/**
 * Maps device names to link objects. Each link is created on first request and reused after that,
 * so every caller asking for the same name shares one instance.
 */
public class G9LinkManager extends LinkManager {

    Link uhfLink = null;
    Link scanLink = null;
    Link esamLink = null;
    Link resamLink = null;
    Link psamLink = null;
    Link irdaLink = null;
    Link laserIrdaLink = null;
    Link rs232Link = null;
    Link rs485Link = null;
    Link mcuLink = null;

    /**
     * Creates nothing; every field stays null until its name is first asked for, so modules that
     * are never used never get a link object.
     */
    public G9LinkManager(){

    }

    /**
     * The "UHF" and "HF" names both resolve here, so they share one HfLink instance.
     */
    private Link getUhfLink() {
        // Because of the null test, the link is created only once, and later calls return that
        // same object in whatever open state it is.
        if (null == uhfLink) {
            uhfLink = new HfLink();
        }
        return uhfLink;
    }

    private Link getScanLink() {
        if (null == scanLink) {
            scanLink = new ScannerLink();
        }
        return scanLink;
    }

    /**
     * The ESAM name is served by SecurityUnitLink, so the field name and the class name differ.
     */
    private Link getEsamLink() {
        if (null == esamLink) {
            esamLink = new SecurityUnitLink();
        }
        return esamLink;
    }

    private Link getResamLink() {
        if (null == resamLink) {
            resamLink = new ResamLink();
        }
        return resamLink;
    }

    private Link getPsamLink() {
        if (null == psamLink) {
            psamLink = new PsamLink();
        }
        return psamLink;
    }

    private Link getIrdaLink(){
        if(irdaLink == null){
            irdaLink = new IrdaLink();
        }
        return irdaLink;
    }

    private Link getLaserIrdaLink(){
        if(laserIrdaLink == null){
            laserIrdaLink = new LaserIrdaLink();
        }
        return laserIrdaLink;
    }

    private Link getRs232Link(){
        if(rs232Link == null){
            rs232Link = new Rs232Link();
        }
        return rs232Link;
    }

    private Link getRs485Link(){
        if(rs485Link == null){
            rs485Link = new Rs485Link();
        }
        return rs485Link;
    }

    private Link getMcuLink(){
        if(mcuLink == null){
            mcuLink = new McuLink();
        }
        return mcuLink;
    }

    /**
     * pause and goon do nothing, so links keep whatever state they have.
     */
    @Override
    public void pause() {

    }

    @Override
    public void goon() {

    }

    /**
     * Unlike the G7 manager, this one recognises PSAM2. "SCANNER" and "BackupPower", which
     * Device.convertDevice knows, are still not matched and give null.
     */
    @Override
    public Link getLink(String deviceName) {
        // Matching ignores case, and names that reach the same getter get the same object.
        // deviceName must not be null, because equalsIgnoreCase is called on it.
        if (deviceName.equalsIgnoreCase("UHF") || deviceName.equalsIgnoreCase("HF")) {
            return getUhfLink();
        } else if (deviceName.equalsIgnoreCase("SCAN") || deviceName.equalsIgnoreCase("1DSCANNER")) {
            // "scan" and "1dscanner" both land here and receive the same ScannerLink as any other
            // "SCAN" request.
            return getScanLink();
        } else if (deviceName.equalsIgnoreCase("ESAM")) {
            return getEsamLink();
        } else if (deviceName.equalsIgnoreCase("RESAM")) {
            return getResamLink();
        } else if (deviceName.equalsIgnoreCase("PSAM") || deviceName.equalsIgnoreCase("PSAM2")) {
            // Both names return one PsamLink, so getLink("PSAM2") == getLink("psam") holds once
            // either of them has been created.
            return getPsamLink();
        } else if(deviceName.equalsIgnoreCase("IRDA")){
            return getIrdaLink();
        } else if(deviceName.equalsIgnoreCase("LaserIRDA")){
            return getLaserIrdaLink();
        } else if(deviceName.equalsIgnoreCase("RS232")){
            return getRs232Link();
        }
        else if(deviceName.equalsIgnoreCase("RS485")){
            return getRs485Link();
        }
        else if(deviceName.equalsIgnoreCase("MCU")){
            return getMcuLink();
        }
        // Unrecognised names give null, and callers must check for it before use.
        return null;
    }
}
