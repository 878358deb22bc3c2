/*
 * Connects FrameTransceiver to a serial link from Adapt and supplies the reader side of the
 * pipeline. The constructor switches the port on and opens it at 115200 baud, no parity, 8 data
 * bits and 1 stop bit. start launches a polling reader that copies link bytes into ringBuffer
 * under dataLock, then starts the frame-parsing thread. sendFrame writes an encoded frame straight
 * to the link. stop clears running, wakes blocked threads and closes the link.
 */
package com.lorlanex.pda.rfid.cl06x.transport;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.evnetra.Adapt;
import com.evnetra.Link;
import com.util.Helper.Helper_String;
import com.util.Helper.Helper_ThreadPool;

public class SerialTransceiver extends FrameTransceiver
{
    // ============================================================
    //
    // 变量定义

    private Link link = null;

    // ============================================================
    //
    // 构造函数

    /**
     * 实例化串口操作函数
     * @param portType
     */
    public SerialTransceiver(String portType)
    {
        try
        {
            // Failures here are only logged and leave link null. In that case start() returns
            // false.
            Adapt.getSwitchmanagerInstance().enable(portType);
            this.link = Adapt.getLinkmanagerInstance().getLink(portType);
            if (!this.link.open("115200:N:8:1"))
                this.link = null;
        }
        catch (Exception exception) {
            this.link = null;
            Log.d("Debug", "Serial port initialization exception:" + exception.getMessage());
        }
    }

    // ============================================================
    //
    // 公共方法

    /**
     * 串口通讯开启
     * @return
     */
    public Boolean start()
    {
        try
        {
            if (this.link != null) {
                // running is set back to true before the threads start, since each loop exits as
                // soon as it sees false.
                this.running = true;

                // 串口数据接收线程启动
                startReceiving();

                // 串口数据处理线程；
                startReceiveThread();
                return true;
            }
            return false;
        }
        catch (Exception exception) {
            return false;
        }
    }

    /**
     * 串口通讯关闭停止
     */
    public void stop()
    {
        this.running = false;
        synchronized (this.dataLock) {
            // notifyAll wakes both the parser blocked in dataLock.wait() and a reader waiting for
            // buffer space, so each can see running false and leave its loop.
            this.dataLock.notifyAll();//退出阻塞状态
        }

        if (link != null)
        {
            link.close();
            // With link null, a later sendFrame fails inside its try and returns false.
            link = null;
        }
    }

    /**
     * 发送指令的方法
     * @param frame
     * @return
     */
    public boolean sendFrame(BaseFrame frame)
    {
        // Frames go out encoded with GetByteData(false), matching the receive side where MACEnable
        // stays false. pendingFrame is cleared before the write, so a reply left over from an
        // earlier command is not taken as this one's answer.
        byte[] bFrame = frame.GetByteData(false);

        // 先清空数据
        pendingFrame = null;

        Helper_String.Bytes2String(bFrame);
        if (bFrame != null)
        {
            try
            {
                // If link is null or the write throws, the catch returns false. A true result only
                // means the write call finished, not that the reader answered.
                link.write(bFrame);
                return true;
            }
            catch (Exception ex)
            {
                return false;
            }
        }
        else
        {
            Log.d("Debug","Send data frame empty");
            return false;
        }
    }

    /**
     * 发送完成之后，设备端返回的数据
     * 使用线程池开启一个新的线程来处理接收到的信息
     */
    public void startReceiving()
    {
        Helper_ThreadPool.ThreadPool_StartSingle(new Runnable() {
            @Override
            public void run() {
                Log.d("Debug","---The receiving thread has been started---");

                // The counter starts at 1 so the first pass reads without sleeping. After a read
                // of 0 or fewer bytes the thread sleeps 5 ms, which makes this a polling loop.
                int reallength = 1;

                while (running) {
                    try {
                        if (reallength <= 0)
                            Thread.sleep(5);

                        // 读串口缓存。
                        reallength = link.read(readChunk, // 字节缓冲（公共属性）
                                0, // 写入缓冲的偏移量
                                readChunk.length // 数组长度（公共属性）
                        );

                        // 读到数据，添加到接收缓冲。
                        if (reallength > 0) {
                            // 添加数据要小心，必须是有空间的；不然就要等待处理数据，腾出空间为止；
                            synchronized (dataLock) {
                                // ringBuffer.write drops a chunk that does not fit, so this loop
                                // holds the chunk until there is room in the 1048576-byte buffer.
                                // It checks again on every notify, or after 10 s at most, until
                                // stop() clears running.
                                while (running && (reallength + ringBuffer.getCount()) > bufferCapacity) {
                                    dataLock.wait(10000);
                                }

                                // The chunk is copied into the ring and notify wakes the parsing
                                // thread. Copying is required because readChunk is overwritten by
                                // the next read.
                                ringBuffer.write(readChunk, 0, reallength);

                                // 通知数据处理线程。
                                dataLock.notify();
                            }
                        }
                    } catch (Exception exception) { // 接收异常，等待后继续读取
                        try {
                            // Any failure while reading or waiting pauses the loop for 5 s, after
                            // which it reads again as long as running is still true.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                        }
                        Log.d("Debug","StartReceive()：" + exception.getMessage());
                    }
                }

                Log.d("Debug","The receiving thread is over...");
            }
        });
    }

}
