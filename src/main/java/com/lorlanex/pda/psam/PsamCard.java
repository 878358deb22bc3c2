/*
 * Powers a card slot module through Adapt and exchanges data with it over its Link. The
 * constructor picks the module name, open powers the module and returns its first reply, and xfer
 * sends commands once open has set the link.
 */
package com.lorlanex.pda.psam;

import com.lanletix.psam.PSAM;
import com.evnetra.Adapt;
import com.evnetra.Link;

public class PsamCard extends PSAM {

    private String moduleName = "PSAM";

    Link link = null;

    /**
     * Slot 0 or any negative slot keeps "PSAM"; any positive slot selects "PSAM2".
     */
    public PsamCard(int slot)
    {
        if (slot > 0)
        {
            moduleName = "PSAM2";
        }
    }



    /**
     * The setting argument is ignored and the link always opens with "9600". A single read after
     * opening returns what the card sent, copied to its exact length. Null comes back if nothing
     * arrived or any step failed.
     */
    @Override
    public byte[] open(String setting)
    {
        try
        {
            link = Adapt.getLinkmanagerInstance().getLink(moduleName);
            if (null == link)
            {
                return null;
            }
            //打开电源开关
            Adapt.getPowermanagerInstance().enable(moduleName);
            Adapt.getSwitchmanagerInstance().enable(moduleName);

            //打开串口
            if (!link.open("9600"))
            {
                return null;
            }
            byte[] buf = new byte[1024];
            int len = link.read(buf);
            if (len <= 0)
            {
                return null;
            }

            byte[] data = new byte[len];
            System.arraycopy(buf, 0, data, 0, len);
            return data;
        }
        catch(Exception e)
        {

        }
        return null;
    }



    @Override
    public void close()
    {
        try
        {
            if (null != link)
            {
                link.close();
            }
            link = null;
            Adapt.getSwitchmanagerInstance().disable(moduleName);
            Adapt.getPowermanagerInstance().disable(moduleName);
        }
        catch(Exception e)
        {

        }
    }



    /**
     * Returns null until open has set the link; the switch is re-enabled before each exchange.
     */
    @Override
    public byte[] xfer(byte[] data, int offset, int length)
    {
        if (null == link)
        {
            return null;
        }

        Adapt.getSwitchmanagerInstance().enable(moduleName);

        return link.xfer(data, offset, length);
    }

    @Override
    protected void finalize()
    {
        close();
    }
}
