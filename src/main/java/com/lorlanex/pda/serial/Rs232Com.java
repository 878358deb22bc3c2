/*
 * Wraps the Link named "RS232" as a COM port. open powers the port and opens the link with the
 * caller's setting. send and recv pass straight through to the link after re-enabling the port
 * switch. close switches off, powers down and drops the link.
 */
package com.lorlanex.pda.serial;

import com.lanletix.com.COM;
import com.evnetra.Adapt;
import com.evnetra.Link;

public class Rs232Com extends COM {

    Link link = null;

    /**
     * Returns false when no link exists or an exception occurs; otherwise it returns the result of
     * opening the link.
     */
    @Override
    public boolean open(String setting)
    {
        try
        {
            link = Adapt.getLinkmanagerInstance().getLink("RS232");
            if (null == link)
            {
                return false;
            }

            //打开电源开关
            Adapt.getPowermanagerInstance().enable("RS232");
            Adapt.getSwitchmanagerInstance().enable("RS232");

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
            Adapt.getSwitchmanagerInstance().disable("RS232");
            Adapt.getPowermanagerInstance().disable("RS232");
            link.close();
            link = null;
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Returns 0 for a null buffer or a closed port. A failing switch call is ignored and the write
     * still goes ahead, returning the link's count.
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
            Adapt.getSwitchmanagerInstance().enable("RS232");
        }
        catch(Exception e)
        {

        }

        return link.write(data, offset, length);
    }



    /**
     * Uses the same guards as send and returns the link's read count.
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
            Adapt.getSwitchmanagerInstance().enable("RS232");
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
