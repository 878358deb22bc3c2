/*
 * A fixed-size circular byte queue. write appends at writePos, read copies from readPos without
 * consuming, and discard consumes; count holds the number of unread bytes. Both positions wrap to
 * 0 at buffer.length, so stored data can span the end and the start of the array. The class does
 * no locking of its own; in FrameTransceiver and SerialTransceiver every access happens inside
 * synchronized(dataLock).
 */
package com.lorlanex.pda.rfid.cl06x.transport;

public class RingBuffer {

    // ============================================================
    //
    // 变量定义

    private byte[] buffer = null;

    public void setBuffer(byte[] buffer) {

        this.buffer = buffer;
    }

    // 缓冲区内的数据量。
    private int count = 0;
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // 读取位置指针。
    private int readPos = 0;
    public void setReadPos(int readPos) {
        this.readPos = readPos;
    }

    // 写入位置指针。
    private int writePos = 0;//往缓存的队尾写入数据
    public void setWritePos(int writePos) {
        this.writePos = writePos;
    }

    // ============================================================
    //
    // 构造函数

    /**
     * 实例化环形缓冲区
     */
    public RingBuffer(int bufferSize)
    {
        // The queue starts empty with both positions at 0. Capacity is fixed by bufferSize: write
        // refuses data that does not fit rather than growing the array.
        setCount(0);
        setReadPos(0);
        setWritePos(0); //起始读和写都是0

        setBuffer(new byte[bufferSize]);
    }

    // ============================================================
    //
    // 公有方法

    /**
     * 获取index偏移量的数据值
     * index为偏移量
     * @param index
     * @return
     * @throws Exception
     */
    public byte peekByte(int index) throws Exception
    {
        // 从读取位置开始偏移index个位置的值
        if (index >= count)
            throw new Exception("Ring buffer is unusual, index overflow");

        // index is relative to readPos and checked against count, and the position wraps at most
        // once. For example, with length 8, readPos 6 and index 3, 6 + 3 = 9 is past the end, so
        // buffer[1] is returned.
        if ((readPos + index) < this.buffer.length)
            return buffer[readPos + index];
        else// 到头了
            return buffer[readPos + index - this.buffer.length];
    }

    /**
     * 缓存队列移除量
     * @param n
     */
    public void discard(int n)
    {
        // 某数据被抛弃后，count、readPos均要发生变化
        // 需要读取的长度大于剩余的长度，全部丢弃
        if (n >= this.count) {
            // Discarding all unread bytes, or more, also resets both positions to 0; this is
            // consistent because nothing is left to read.
            this.count = 0;
            this.readPos = 0;
            this.writePos = 0;
        } else {
            // 读取的数据，right+len 如果小于写入队列的容量，就直接累加，否则要从头开始
            if ((this.readPos + n) >= this.buffer.length) // 从另一端开始
                this.readPos = (this.readPos + n) - this.buffer.length;
            else
                this.readPos = this.readPos + n;

            // readPos wraps the same way as in peekByte. For example, length 8, readPos 7 and n 3
            // give readPos 2, and count drops by n.
            count -= n;
        }
    }

    /**
     * 将src中从start开始的count个字节写入缓冲区队尾
     * @param src
     * @param start
     * @param count
     */
    public void write(byte[] src, int start, int count)
    {
        // 没有空间写了，果断拒绝吧
        if ((buffer.length - this.count) < count)
            return;

        // 写入的时候，left+len 如果小于写入队列的容量，就直接累加，否则要从头开始
        if ((this.writePos + count) < this.buffer.length) {
            // The check above returns silently, writing nothing, when free space (length − count)
            // is smaller than count. Callers must therefore make room first, as the reader in
            // SerialTransceiver does.
            System.arraycopy(src, start, buffer, this.writePos, count);

            this.writePos += count;
            this.count += count;
        } else {
            // 要绕回来
            // 回来的计数
            int back = (this.writePos + count) - this.buffer.length;
            // 减去回来的才是一头的
            int front = count - back;
            // This is a split write. With length 8, writePos 6 and count 5, back is 3 and front is
            // 2: bytes go to 6..7 and then 0..2, leaving writePos at 3. When writePos + count
            // equals length exactly, back is 0 and writePos ends at 0.
            System.arraycopy(src, start, buffer, this.writePos, front);
            this.writePos = 0;
            start += front;

            this.count += front;
            if (back != 0) {
                System.arraycopy(src, start, buffer, this.writePos, back);
            }

            this.writePos += back;
            this.count += back;
        }
    }

    /**
     * 从队列头部复制len长度的数据到dst（不移除）
     * @param dst
     * @param start
     * @param len
     * @throws Exception
     */
    public void read(byte[] dst, int start, int len) throws Exception {
        // 不能把超过可用范围内的数据放出的
        if (len > this.count)
            throw new Exception("Ring buffer is unusual, read length is greater than the length of the data");

        // 读取的数据，right+len 如果小于写入队列的容量，就直接累加，否则要从头开始
        if ((this.readPos + len) < this.buffer.length) {
            // Reading uses the same split as write but never moves readPos, so the caller has to
            // discard afterwards. A len above count throws instead of returning partial data.
            System.arraycopy(this.buffer, this.readPos, dst, start, len);
        } else {
            // 要绕回来
            // 回来的计数
            int back = (this.readPos + len) - this.buffer.length;
            // 减去回来的才是一头的
            int front = len - back;
            System.arraycopy(this.buffer, this.readPos, dst, start, front);
            start += front;
            if (back != 0) {
                System.arraycopy(this.buffer, 0, dst, start, back);
            }
        }
    }

}
