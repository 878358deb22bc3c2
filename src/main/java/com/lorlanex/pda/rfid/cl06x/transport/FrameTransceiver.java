/*
 * Turns the byte stream in a shared RingBuffer into checked protocol frames and sends each one
 * either to a waiting request or to the application callback. A subclass's reader thread appends
 * bytes to ringBuffer under dataLock and notifies. receiveLoop, run on its own pool thread by
 * startReceiveThread, waits on the same lock, cuts one whole frame off the front of the buffer,
 * and decodes it after releasing the lock. Frames whose _CW._CW_12 is "0" are parked in
 * pendingFrame under frameLock, where waitResponse claims them by command and MID. Other frames go
 * to handleFrame, which turns tag reports into EPCModel objects for callback. Clearing running and
 * notifying dataLock ends the loop.
 */
package com.lorlanex.pda.rfid.cl06x.transport;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.BaseFrame;
import com.lanletix.rfid.EPCModel;
import com.lanletix.rfid.IAsynchronousMessage;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;
import com.util.Helper.Helper_ThreadPool;

/**
 * The fields are shared between threads. ringBuffer and dataLock connect the subclass's reader to
 * receiveLoop. pendingFrame is a one-slot mailbox between receiveLoop and waitResponse, guarded by
 * frameLock. running is cleared by the subclass's stop(). MACEnable is private and only read, so
 * it stays false: headers are always 5 bytes and the MAC comparison is skipped.
 */
public abstract class FrameTransceiver {

    // ============================================================
    //
    // 变量定义

    /**
     * 输入参数；应用层的回调接口
     */
    public IAsynchronousMessage callback = null;

    /**
     * 1M缓冲区容量
     */
    public final int bufferCapacity = (1024 * 1024);

    /**
     * 缓冲区
     */
    public RingBuffer ringBuffer = new RingBuffer(bufferCapacity);

    /**
     * 每次从串口最多读取1024字节数据；一般情况下可以一次读取完毕；剩下的通过while多读取几次完成；
     */
    public byte[] readChunk = new byte[1024];

    /**
     * 当前接收到的主动上报帧的个数；
     */
    public long frameCount = 0;

    /**
     * 处理数据锁；
     */
    public Object dataLock = new Object();

    /**
     * 请求-响应数据帧；
     */
    public BaseFrame pendingFrame = null;

    /**
     * 请求响应的同步锁；
     */
    public Object frameLock = new Object();

    /**
     * 运行标志；
     */
    public boolean running = true;

    /**
     * 通讯MAC是否启用
     */
    private boolean MACEnable = false;

    /**
     * 通讯MAC值
     */
    private Byte MACvalue = 0;

    // ============================================================
    //
    // 公共方法

    /**
     * 数据处理线程启动
     * 用来解析接收到的数据进行处理
     */
    public void startReceiveThread()
    {
        // Hands receiveLoop to Helper_ThreadPool as a Runnable so frames are parsed off the
        // caller's thread; SerialTransceiver.start calls this after starting its reader.
        Helper_ThreadPool.ThreadPool_StartSingle(new Runnable() {
            @Override
            public void run() {
                receiveLoop();
            }
        });
    }

    /**
     * 数据循环
     * 这里在分析处理接收到的数据
     */
    public void receiveLoop()
    {
        // Each pass does one of three things while holding dataLock: it waits, drops one byte, or
        // removes exactly one whole frame. The removed frame is decoded and dispatched after the
        // lock is released, so the reader thread can keep appending meanwhile.
        while (running) {
            byte[] frameBytes = null;
            synchronized (dataLock) {
                try {
                    // 查找并取出第一帧(有可能不存在完整的一帧)
                    // 最少要保证有PREFIX和LEN
                    if (ringBuffer.getCount() < 7) {
                        // Seven bytes is the smallest possible frame: a 5-byte header with zero
                        // data plus 2 trailing bytes. wait() has no timeout, so the loop moves on
                        // only when the reader notifies or stop() calls notifyAll.
                        dataLock.wait();
                        continue;
                    }

                    // 尝试读取数据长度,判断包是否合格!
                    // PREFIX 1
                    int prefix = ringBuffer.peekByte(0) & 0xFF;
                    // 170 is 0xAA, the start byte. Anything else is dropped one byte at a time
                    // until the front of the buffer lines up with a start byte.
                    if (prefix != 170) {
                        ringBuffer.discard(1);
                        continue;
                    }

                    // 帧头总长度
                    // MAC
                    int allLength = 5;
                    if (MACEnable)
                        allLength += 1;

                    // 尝试读取长度
                    byte[] headBytes = new byte[allLength];
                    // read copies without consuming, so the header stays in the buffer and is
                    // copied again below as part of the whole frame.
                    ringBuffer.read(headBytes, 0, headBytes.length);
                    // The data length is the 16-bit value in the last two header bytes, at offsets
                    // 3 and 4 of the 5-byte header.
                    int valueLen = Helper_Protocol.U16BytesToInt(headBytes, (headBytes.length - 2));
                    // 长度不可能小于0，也不可能比最大还大
                    if (valueLen < 0 || valueLen > 1024) {
                        // Only the start byte is dropped, so the search for the next 0xAA resumes
                        // at the very next byte instead of skipping the whole suspect header.
                        ringBuffer.discard(1);
                        Log.d("Debug","数据长度错误！");
                        continue;
                    }

                    // 帧总长度
                    int frameLength = allLength + valueLen + 2;

                    // 数据不够一帧长，继续等待
                    if (ringBuffer.getCount() < frameLength) {
                        // With valueLen 10 the frame is 5 + 10 + 2 = 17 bytes. If fewer are
                        // buffered, nothing is consumed, and the same header is parsed again after
                        // the next notify.
                        dataLock.wait();
                        continue;
                    }

                    // 取出一帧数据
                    frameBytes = new byte[frameLength];
                    // read fills frameBytes from the front, and discard then moves readPos past
                    // the same bytes. Both calls are needed because read leaves the read position
                    // unchanged.
                    ringBuffer.read(frameBytes, 0, frameLength);
                    ringBuffer.discard(frameLength);
                } catch (Exception e) {
                    // Exceptions are only logged and not rethrown, so the receive loop keeps
                    // running.
                    Log.d("Debug","处理接收到的数据异常：" + e.getMessage());
                }
            }

            // 如果有数据，处理数据
            if (frameBytes != null) {
                BaseFrame frame = new BaseFrame(frameBytes);
                // A frame failing CheckCRC is dropped without a log. Its bytes have already left
                // the buffer, so parsing continues with whatever follows it.
                if (frame.CheckCRC()) {
                    // 是否启用MAC比对
                    if (!MACEnable || frame._Serial_Mac == MACvalue) {
                        // _CW_12 equal to "0" marks a reply to a command; any other value is
                        // treated as an unsolicited report.
                        if (frame._CW._CW_12.equals("0")) {
                            // 请求响应处理
                            Log.d("Debug","Recive：" + Helper_String.PrintHexString(frame.GetByteData(MACEnable)));

                            // _CW_MID is a byte (-128..127), so this test is always true and
                            // replies with MID 0x80 or 0xA0 reach pendingFrame as well; HfReader
                            // waits for exactly those.
                            if (frame._CW._CW_MID != 128 && frame._CW._CW_MID != 160) {
                                // Only one reply is held at a time: a newer reply overwrites an
                                // unclaimed older one, and notify wakes a single thread blocked in
                                // waitResponse.
                                synchronized (frameLock) {
                                    // 把收到的响应帧放置角落里...待机
                                    pendingFrame = frame;

                                    // 通知线程...data received.
                                    frameLock.notify();
                                }
                            }
                        } else {
                            // 主动上报数据
                            Log.d("Debug","Recive：" + Helper_String.PrintHexString(frame.GetByteData(MACEnable)));

                            // handleFrame runs on this parsing thread, so a slow callback delays
                            // every later frame. frameCount also counts reports that handleFrame
                            // ignores.
                            handleFrame(frame);
                            frameCount++;
                        }
                    }
                }
            }
        }
    }

    /**
     * 主动上报数据
     * @param frame
     */
    public void handleFrame(BaseFrame frame)
    {
        // 类型 0 的标签数据
        if (frame._CW._CW_MID == 0 && frame._CW._CW_8_11.equals("0010"))
        {
            // Reports are chosen by MID together with _CW_8_11. MID 0, 32 and 48 with "0010"
            // become an EPCModel with a second argument of 0, 1 and 2. Every other combination
            // produces no callback. callback is called without a null check, so it has to be
            // assigned before start.
            EPCModel model = new EPCModel(frame._Data,0);
            Log.d("EPC","接收到：EPC：" + model._EPC);
            callback.OutPutEPC(model);
        }
        // 类型 1 的标签数据
        else if (frame._CW._CW_MID == 32 && frame._CW._CW_8_11.equals("0010"))
        {
            EPCModel model = new EPCModel(frame._Data,1);
            callback.OutPutEPC(model);
        }
        // 这两类上报不处理
        else if ((frame._CW._CW_MID == 1 && frame._CW._CW_8_11.equals("0010")) || (frame._CW._CW_MID == 18 && frame._CW._CW_8_11.equals("0001")))
        {
        }
        // 类型 2 的标签数据
        else if (frame._CW._CW_MID == 48 && frame._CW._CW_8_11.equals("0010")) {
            EPCModel model = new EPCModel(frame._Data,2);
            callback.OutPutEPC(model);
        }
    }

    /**
     * 等待响应的方法
     * 用来阻塞线程并等待响应结果
     * 如果在1秒的超时内一直没有请求-响应数据帧，则退出
     * @param _classT
     * @param <T>
     * @return
     */
    public <T extends BaseFrame> T waitResponse(Class<T> _classT)
    {
        // Blocks until a reply with the expected command and MID is claimed or the waits run out.
        // It then copies that reply's fields into a new instance of _classT, which therefore needs
        // an accessible no-argument constructor. Any exception, including one from newInstance, is
        // logged and yields null.
        BaseFrame frameRes = null;
        try
        {
            // 当用类进行代入的时候，是可以使用反射的
            String className = _classT.getName();
            String _8_11_cmd = "";
            byte _8_11_mid = (byte) 0xFF;
            try
            {
                // The expected values come from the class name. For ...Frame_0010_A1 the split on
                // "_" gives "0010" and "A1", and the first byte that hexStringToBytes returns for
                // "A1" becomes the MID. If parsing fails, the defaults "" and (byte) 0xFF stay in
                // place.
                String[] infor = className.split("_");
                _8_11_cmd = infor[1];
                _8_11_mid = Helper_String.hexStringToBytes(infor[2])[0];
            } catch (Exception e) {
            }

            // 构造一个新的响应类。
            T frame = _classT.newInstance();
            // Every read and write of pendingFrame in this method happens under frameLock, the
            // same lock receiveLoop holds when it stores a reply.
            synchronized (frameLock)
            {
                // A reply that is already pending but does not match is a late one for an earlier
                // request, so it is dropped and this call waits for its own.
                if (pendingFrame != null && !(_8_11_cmd.equals(pendingFrame._CW._CW_8_11) && _8_11_mid == pendingFrame._CW._CW_MID))
                    pendingFrame = null;
                // 本地没有数据帧，就通过函数去取，如果取到了，那就继续干活吧
                // 发送的命令比较多的情况是很可能出现的，这样是必要的，在等待期间如果其它线程发了新命令，应该把非本线程的帧丢弃，直到收到自己的帧
                // 超时自认倒霉
                if (pendingFrame == null) {
                    // There are up to three waits of 1000 ms each. A wait that ends with no frame
                    // stops the search, so one silent second returns null. A non-matching frame is
                    // dropped and a new wait begins, so stray replies can stretch the total to
                    // about 3 s.
                    for (int iCount = 0; iCount < 3; iCount++) {
                        frameLock.wait(1000);
                        if (pendingFrame == null)
                            break;
                        if (_8_11_cmd.equals(pendingFrame._CW._CW_8_11) && _8_11_mid == pendingFrame._CW._CW_MID) {
                            frameRes = pendingFrame;
                            pendingFrame = null;
                            break;
                        }

                        pendingFrame = null;
                    }
                } else {
                    // A reply that was already waiting matches, so it is returned without waiting.
                    if (_8_11_cmd.equals(pendingFrame._CW._CW_8_11) && _8_11_mid == pendingFrame._CW._CW_MID) {
                        // This is reached only when the pending frame survived the mismatch check
                        // above, so a matching reply that arrived before the call is returned
                        // without waiting.
                        frameRes = pendingFrame;
                        pendingFrame = null;
                    } else {
                        pendingFrame = null;
                    }
                }
            }

            if (frameRes == null)
                return null;

            // The field copy turns the generic BaseFrame into the caller's subclass, so the caller
            // can use subclass methods such as GetReturnData on the reply.
            frame._CW = frameRes._CW;
            frame._Serial_Mac = frameRes._Serial_Mac;
            frame._Data_Len = frameRes._Data_Len;
            frame._Data = frameRes._Data;
            frame._CRC = frameRes._CRC;
            return frame;
        }
        catch (Exception exception)
        {
            Log.d("Debug","Receive data exception:" + exception.getMessage());
        }
        return null;
    }


}
