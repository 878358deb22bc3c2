/*
 * Port for the ESAM module over the link named ESAM. open power-cycles the module in a fixed
 * order: switch off, power on, wait 20 ms, switch on, wait 50 ms, then open the link. If the link
 * fails to open, open calls close so that power and switch go off again. send and recv return 0
 * until open has set link.
 */
package com.lorlanex.pda.sam;

import com.lanletix.com.COM;
import com.evnetra.Adapt;
import com.evnetra.Link;

public class EsamPort extends COM {

    private final String linkName = "ESAM";
    Link link = null;

    @Override
    public boolean open(String mode) {
        try {
            link = Adapt.getLinkmanagerInstance().getLink(linkName);
            if (null == link) {
                return false;
            }
            // Because the switch is turned off before power is applied, it is enabled only 20 ms
            // after power comes on, and the link is opened 50 ms after that.
            Adapt.getSwitchmanagerInstance().disable("ESAM");
            Adapt.getPowermanagerInstance().enable("ESAM");
            Thread.sleep(20);
            Adapt.getSwitchmanagerInstance().enable("ESAM");
            Thread.sleep(50);
            if (!link.open(mode)) {
                close();
                return false;
            }
            return true;
        } catch (Exception e) {
            // Any exception, including an interrupted sleep, makes open fail and switches the
            // module off again.
            close();
            return false;
        }
    }

    @Override
    public void close() {
        try {
            // Power and switch are disabled before the link is touched, so they go off even when
            // link is null and link.close() throws into the empty catch.
            Adapt.getPowermanagerInstance().disable("ESAM");
            Adapt.getSwitchmanagerInstance().disable("ESAM");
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
            Adapt.getSwitchmanagerInstance().enable("ESAM");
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
            Adapt.getSwitchmanagerInstance().enable("ESAM");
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
