/*
 * Wraps the Link named "UHF" as a COM port for a module that open resets before use. The module
 * switch is held low while power comes on, then raised, and only then is the link opened. send and
 * recv re-enable the switch before each transfer, and close cuts power before lowering the switch.
 */
package com.lorlanex.pda.uhf;

import com.lanletix.com.COM;
import com.evnetra.Adapt;
import com.evnetra.Link;

public class UhfCom extends COM {

    private final String moduleName = "UHF";

    Link link = null;

    /**
     * The 20 ms pause separates power-on from raising the switch, and the 50 ms pause separates
     * that from opening the port; changing the order or the pauses alters the reset sequence. A
     * missing link or any exception gives false.
     */
    @Override
    public boolean open(String setting)
    {
        try
        {
            link = Adapt.getLinkmanagerInstance().getLink(moduleName);
            if (null == link)
            {
                return false;
            }

            //开关拉低，复位模块
            Adapt.getSwitchmanagerInstance().disable(moduleName);
            //打开电源开关
            Adapt.getPowermanagerInstance().enable(moduleName);
            Thread.sleep(20);
            //拉高开关
            Adapt.getSwitchmanagerInstance().enable(moduleName);
            Thread.sleep(50);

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
            Adapt.getPowermanagerInstance().disable(moduleName);
            Adapt.getSwitchmanagerInstance().disable(moduleName);
            link.close();
            link = null;
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Returns 0 for null data or a closed port, otherwise the link's write count.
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
            Adapt.getSwitchmanagerInstance().enable(moduleName);
        }
        catch(Exception e)
        {

        }

        return link.write(data, offset, length);
    }



    /**
     * Same guards as send; returns the link's read count.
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
            Adapt.getSwitchmanagerInstance().enable(moduleName);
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
