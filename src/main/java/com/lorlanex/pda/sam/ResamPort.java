/*
 * Port for the RESAM module over the link named RESAM, with the same power-up order and delays as
 * the ESAM port. A failed link.open, or an exception during open, returns false without calling
 * close, so power and switch may stay enabled until close is called.
 */
package com.lorlanex.pda.sam;

import com.lanletix.com.COM;
import com.evnetra.Adapt;
import com.evnetra.Link;

public class ResamPort extends COM {

    private final String linkName = "RESAM";
    Link link = null;

    @Override
    public boolean open(String mode) {
        try {
            link = Adapt.getLinkmanagerInstance().getLink(linkName);
            if (null == link) {
                return false;
            }
            Adapt.getSwitchmanagerInstance().disable("RESAM");
            Adapt.getPowermanagerInstance().enable("RESAM");
            Thread.sleep(20);
            Adapt.getSwitchmanagerInstance().enable("RESAM");
            Thread.sleep(50);
            // The result of link.open is passed back directly, and send, recv and clear_input do
            // nothing useful until open has found a link.
            return link.open(mode);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void close() {
        try {
            Adapt.getPowermanagerInstance().disable("RESAM");
            Adapt.getSwitchmanagerInstance().disable("RESAM");
            link.close();
            link = null;
        } catch (Exception e) {
        }
    }

    @Override
    public int send(byte[] buffer, int offset, int size) {
        if (null == buffer) {
            return 0;
        }
        if (null == link) {
            return 0;
        }
        try {
            Adapt.getSwitchmanagerInstance().enable("RESAM");
        } catch (Exception e) {
        }
        return link.write(buffer, offset, size);
    }

    @Override
    public int recv(byte[] buffer, int offset, int size) {
        if (null == buffer) {
            return 0;
        }
        if (null == link) {
            return 0;
        }
        try {
            // The switch is re-enabled before every read; a failure to do so is ignored and the
            // read still goes ahead.
            Adapt.getSwitchmanagerInstance().enable("RESAM");
        } catch (Exception e) {
        }
        return link.read(buffer, offset, size);
    }

    @Override
    public void clear_input() {
        if (null == link) {
            return;
        }
        link.clear_input();
    }

    @Override
    protected void finalize() {
        close();
    }

}
