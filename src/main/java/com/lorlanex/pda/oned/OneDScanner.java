/*
 * Drives a serial one-dimensional scan engine through the Adapt power and switch managers and a
 * Link named "1DSCANNER". open powers the engine with the trigger switch held off and opens the
 * link. decode raises the trigger, polls the link until data stops arriving or the timeout passes,
 * then lowers the trigger again. The volatile scanning flag is shared with cancel, so another
 * thread can end a running poll.
 */
package com.lorlanex.pda.oned;

import android.content.Context;

import com.lanletix.scanner.Scanner;
import com.evnetra.Adapt;
import com.evnetra.Link;

public class OneDScanner extends Scanner {

    private Link link = null;

    /**
     * Set by decode for the length of a poll and cleared by cancel or when decode finishes;
     * volatile because cancel does not take the lock that decode holds.
     */
    volatile boolean scanning = false;

    /**
     * The trigger switch stays off while power comes up, so the engine only scans once decode
     * raises it; the context is not used. A missing link, a failed link open or any exception
     * gives false, and the 200 ms pause runs before success is reported.
     */
    @Override
    public boolean open(Context context)
    {
        try
        {
            link = Adapt.getLinkmanagerInstance().getLink("1DSCANNER");
            if (null == link)
            {
                return false;
            }
            //关闭触发脚
            Adapt.getSwitchmanagerInstance().disable("TrigScanner");
            //打开电源开关
            Adapt.getPowermanagerInstance().enable("1DSCANNER");
            Adapt.getSwitchmanagerInstance().enable("1DSCANNER");

            //打开串口
            if (!link.open("9600:N:8:1"))
            {
                return false;
            }

            Thread.sleep(200);

            return  true;
        }
        catch(Exception e)
        {

        }
        return false;
    }


    @Override
    public boolean open()
    {
        return open(null);
    }

    @Override
    public boolean support(String name)
    {
        return false;
    }


    @Override
    public boolean setSupport(String name, boolean enable)
    {
        return false;
    }


    @Override
    public void close()
    {
        try
        {
            //关闭触发脚
            Adapt.getSwitchmanagerInstance().disable("TrigScanner");
            //关闭电源开关
            Adapt.getPowermanagerInstance().disable("1DSCANNER");
            Adapt.getSwitchmanagerInstance().disable("1DSCANNER");
            link.close();
            link = null;
            Thread.sleep(50);
        }
        catch(Exception e)
        {

        }
    }



    @Override
    public synchronized byte[] decode(int timeout)
    {
        byte[] buf = new byte[1024];
        int index = 0;
        boolean beginFlag = false;

        //正在扫描，不允许多次开始
        if(scanning)
        {
            return null;
        }

        try
        {
            long beginTime = System.currentTimeMillis();

            scanning = true;

            Adapt.getSwitchmanagerInstance().enable("1DSCANNER");
            Thread.sleep(10);


            //发送扫描命令

            link.clear_input();
            // Stale bytes are discarded before the trigger rises, so the buffer holds only this
            // scan's output.
            Adapt.getSwitchmanagerInstance().enable("TrigScanner");

            int waitTime = 0;
            // Polls every 50 ms. waitTime caps the number of passes, so a timeout of 1000 allows
            // at most 20, while the wall-clock check below also measures real elapsed time.
            while (waitTime < timeout && scanning)
            {
                Thread.sleep(50);
                //等待扫描数据
                int size = link.read(buf, index, buf.length - index);
                if ( size > 0 )
                {
                    beginFlag = true;
                    index += size;
                }
                else
                {
                    //已经收到数据，结束读取
                    if ( beginFlag )
                    {
                        break;
                    }
                    //判断超时，时间过多，退出循环
                    long curTime = System.currentTimeMillis();

                    if ( (curTime - beginTime) > (timeout) )
                    {
                        break;
                    }
                }

                waitTime += 50;
            }

            //关闭触发信号
            Adapt.getSwitchmanagerInstance().disable("TrigScanner");
        }
        catch(Exception e)
        {
            // The trigger is lowered on failure too, so an interrupted or failed read does not
            // leave the engine scanning.
            Adapt.getSwitchmanagerInstance().disable("TrigScanner");
        }

        scanning = false;

        // Only the bytes actually read are returned, trimmed to index; two reads of 8 and 5 bytes
        // give a 13-byte array. Null means nothing arrived.
        if (index > 0)
        {
            byte[] data = new byte[index];
            System.arraycopy(buf, 0, data, 0, index);
            return data;
        }

        return null;
    }

    @Override
    public void cancel()
    {
        scanning = false;
    }

    @Override
    public void setIllumination(int value)
    {
        //内部扫描头不支持
    }

    @Override
    protected void finalize()
    {
        close();
    }
}
