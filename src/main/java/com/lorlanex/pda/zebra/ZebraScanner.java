/*
 * Turns the asynchronous decode callback of the Zebra BarCodeReader into a blocking decode call.
 * decode starts a read and waits on the shared lock. onDecodeComplete stores cleaned bytes in
 * decodeData and notifies, while cancel clears decoding and notifies to end the wait early.
 * decodeData and decoding change only inside blocks synchronized on the lock.
 */
package com.lorlanex.pda.zebra;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lanletix.scanner.Scanner;
import com.util.Lock;
import com.zebra.adc.decoder.BarCodeReader;

public class ZebraScanner extends Scanner implements BarCodeReader.DecodeCallback,
        BarCodeReader.ErrorCallback {

    private BarCodeReader reader=null;

    private byte[] decodeData = null;

    private boolean decoding = false;

    private Lock lock = new Lock();

    /**
     * Loads one reader library chosen by SDK level: KitKat and above, Jelly Bean MR2, or older.
     * The constructor calls this so the native code is present before any BarCodeReader call.
     */
    void loadNativeLibs()
    {
        System.loadLibrary("IAL");
        System.loadLibrary("SDL");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            //android 4.4
            System.loadLibrary("barcodereader44");
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            //android 4.3
            System.loadLibrary("barcodereader43");
        }
        else
        {
            System.loadLibrary("barcodereader");
        }
    }

    public ZebraScanner()
    {
        loadNativeLibs();
    }


    /**
     * A null context gives false. On success, the reader reports to this object's decode and error
     * callbacks, two reader parameters are set, and illumination starts at the top level (255 maps
     * to 10). Any exception gives false.
     */
    @Override
    public boolean open(Context context)
    {
        if ( null == context )
        {
            return false;
        }
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                reader = BarCodeReader.open(1, context);
            }
            else
            {
                reader = BarCodeReader.open(1);
            }

            Thread.sleep(150);

            if (reader == null) {
                return false;
            }

            reader.setDecodeCallback(this);

            reader.setErrorCallback(this);

            reader.setParameter(765, 0);
            reader.setParameter(687, 4);

            setIllumination(255);

        }
        catch(Exception e)
        {
            return false;
        }

        return true;
    }

    /**
     * Reports success without opening a reader, so decode keeps returning null until open(Context)
     * has run.
     */
    @Override
    public boolean open()
    {
        return true;
    }

    @Override
    public void close()
    {
        if(reader!=null)
        {
            reader.release();
            reader = null;
        }
        try
        {
            Thread.sleep(50);
        } catch (InterruptedException e) {

        }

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


    /**
     * Only one caller can wait at a time; another sees decoding set and gets null. lock.wait
     * releases the lock so the callback can store data and notify. The result is null on timeout,
     * cancel, a failed start or an empty scan; a timeout of 0 waits until notified.
     */
    @Override
    public byte[] decode(int timeout)
    {
        if (null == reader)
        {
            return null;
        }

        synchronized (lock)
        {
            if ( decoding )
            {
                return null;
            }

            decoding = true;
            // Clearing the old result keeps a timeout from returning a previous scan.
            decodeData = null;

            try {
                reader.startDecode();
            } catch (Exception e) {
                decoding = false;
                return null;
            }

            try {
                lock.wait(timeout);
            } catch (InterruptedException e) {



            }

            try
            {
                reader.stopDecode();
            }
            catch(Exception e)
            {

            }
            decoding = false;

            return decodeData;
        }
    }

    @Override
    public void cancel()
    {
        synchronized (lock)
        {
            decoding = false;
            lock.notifyAll();
        }
    }

    @Override
    public void onDecodeComplete(int symbology, int length, byte[] data,
                                 BarCodeReader reader) {

        Log.d("Scanner", "开始回调事件.");

        byte[] dataBytes = null;

        try
        {
            if ( length > 0 )
            {
                this.reader.stopDecode();

                if (symbology == 105)
                {
                    dataBytes = data;
                }
                else if (symbology == 153)
                {
                    // data[1] gives the segment count. Each segment is two skipped bytes, a length
                    // byte, then that many payload bytes, which are concatenated and ended with a
                    // zero. So [x,y,2,'A','B'] then [x,y,1,'C'] become "ABC" plus 0.
                    byte[] tmpBytes = new byte[data.length];
                    int offset = 0;
                    int bytesIndex = 0;
                    int codelen = data[1];
                    offset += 2;
                    int nseg = 0;
                    while ((nseg < codelen))
                    {
                        int seglen = 0;
                        offset += 2; //Advance past AI
                        seglen = data[offset++]; //Fetch this AI segment length
                        System.arraycopy(data, offset, tmpBytes, bytesIndex, seglen);
                        bytesIndex = bytesIndex + seglen;
                        offset += seglen;
                        nseg++;
                    }
                    tmpBytes[bytesIndex] = 0;
                    dataBytes = tmpBytes;
                }
                else
                {
                    dataBytes = data;
                }

                synchronized (lock)
                {
                    // Data arriving after decode gave up or was cancelled is dropped. The result
                    // is cut at the first zero byte, which also removes the terminator added
                    // above.
                    if ( decoding )
                    {
                        int decodeLen = 0;
                        while(decodeLen < dataBytes.length)
                        {
                            if ( 0 == dataBytes[decodeLen])
                            {
                                break;
                            }
                            ++decodeLen;
                        }


                        decodeData = new byte[decodeLen];
                        System.arraycopy(dataBytes, 0, decodeData, 0, decodeLen);

                        lock.notifyAll();
                    }
                }
            }
            else
            {
                // Zero and negative lengths are status codes that are only logged; decode keeps
                // waiting until its timeout or a cancel.
                switch (length)
                {
                    case -2:
                        Log.e("Scanner", "DECODE_STATUS_ERROR！");
                        break;
                    case 0:
                        Log.e("Scanner", "DECODE_STATUS_TIMEOUT！");
                        break;
                    case -1:
                        Log.e("Scanner", "DECODE_STATUS_CANCELED！");
                        break;
                    default:
                        Log.e("Scanner", "unknow status！");
                        break;
                }
            }
        }
        catch (Exception e)
        {
            Log.e("Scanner", "解析数据发生异常！");
        }
    }

    @Override
    public void onEvent(int event, int info, byte[] data, BarCodeReader reader) {

    }

    @Override
    protected void finalize()
    {
        close();
    }

    /**
     * Divides by 24, so 100 gives 4 and 255 gives 10. Above 10, such as 264 giving 11, and below 0
     * both become 0. Exceptions, including a call before open, are ignored.
     */
    @Override
    public void setIllumination(int value)
    {
        //扫描头支持补光
        try
        {
            int index = value/24;
            if (index > 10)
            {
                index = 0;
            }
            if (index < 0)
            {
                index = 0;
            }
            reader.setParameter(764, index);
        }
        catch(Exception ex)
        {
            //继续下去
        }
    }

    @Override
    public void onError(int error, BarCodeReader barCodeReader)
    {

    }
}
