/*
 * Wraps the Link named "RS485" as a COM port with a second switch, sendSwitchName, that sets
 * transfer direction. send raises it before writing, and recv lowers it before reading. open
 * starts with it lowered, and close lowers it after the power and port switch are off.
 */
package com.lorlanex.pda.serial;

import com.lanletix.com.COM;
import com.evnetra.Adapt;
import com.evnetra.Link;

public class Rs485Com extends COM {

    /**
     * Stays raised after a send until the next recv or close, so a caller waiting for a reply must
     * go through recv to lower it.
     */
    private final String sendSwitchName = "RS485Send";

    Link link = null;

    @Override
    public boolean open(String setting)
    {
        try
        {
            link = Adapt.getLinkmanagerInstance().getLink("RS485");
            if (null == link)
            {
                return false;
            }

            Adapt.getSwitchmanagerInstance().disable(sendSwitchName);
            //打开电源开关
            Adapt.getPowermanagerInstance().enable("RS485");
            Adapt.getSwitchmanagerInstance().enable("RS485");

            //打开串口
            return	link.open(setting);
        }
        catch(Exception e)
        {

        }
        return false;
    }



    @Override
    public void close()
    {
        try
        {
            Adapt.getPowermanagerInstance().disable("RS485");
            Adapt.getSwitchmanagerInstance().disable("RS485");
            Adapt.getSwitchmanagerInstance().disable(sendSwitchName);
            link.close();
            link = null;
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Returns 0 for null data or a closed port. Switch failures are ignored and the link write
     * still runs.
     */
    @Override
    public int send(byte[] data, int offset, int length)
    {
        if (null == data)
        {
            return 0;
        }

        if (null == link)
        {
            return 0;
        }

        try
        {
            Adapt.getSwitchmanagerInstance().enable("RS485");
            Adapt.getSwitchmanagerInstance().enable(sendSwitchName);
        }
        catch(Exception e)
        {

        }

        return link.write(data, offset, length);
    }



    /**
     * Lowering the send switch here turns the line back after a send. Returns 0 for a null buffer
     * or a closed port.
     */
    @Override
    public int recv(byte[] buf, int offset, int length)
    {
        if (null == buf)
        {
            return 0;
        }

        if (null == link)
        {
            return 0;
        }

        try
        {
            Adapt.getSwitchmanagerInstance().enable("RS485");
            Adapt.getSwitchmanagerInstance().disable(sendSwitchName);
        }
        catch(Exception e)
        {

        }

        return link.read(buf, offset, length);
    }

    @Override
    public void clear_input()
    {
        if (null == link)
        {
            return;
        }
        link.clear_input();
    }

    @Override
    protected void finalize()
    {
        close();
    }
}
