package com.util;

/**
 * Fixed-capacity ring buffer of bytes. DataStart is the next index to read, DataEnd the next index
 * to write, and DataCount the number of bytes queued, kept between 0 and Buffer.length.
 */
public class ByteQueue {

    /**
     * @return the buffer
     */
    public byte[] getBuffer() {
        return Buffer;
    }

    /**
     * @param buffer the buffer to set
     */
    public void setBuffer(byte[] buffer) {
        // Setting a new buffer discards anything queued, so all three indices go back to zero.
        this.Buffer = buffer;
        DataCount = 0;
        DataStart = 0;
        DataEnd = 0;
    }

    /**
     * @return the DataCount
     */
    public int count() {
        return DataCount;
    }

    private byte[] Buffer = null;
    private int DataCount = 0;
    private int DataStart = 0;
    private int DataEnd = 0;


    /**
     * @param capacity buffer capacity
     */
    public ByteQueue(int capacity) {
        DataCount = 0;
        DataStart = 0;
        DataEnd = 0;
        setBuffer(new byte[capacity]);
    }

    /**
     * @return number of free bytes in the buffer
     */
    public int free() {
        return (Buffer.length - DataCount);
    }

    public void clear() {
        DataCount = 0;
        DataStart = 0;
        DataEnd = 0;
    }

    /**
     * @param count number of bytes to drop from the head
     */
    public void clear(int count) {
        // Dropping as many bytes as are queued, or more, empties the queue and rewinds both
        // indices to zero.
        if (count >= DataCount) {
            DataCount = 0;
            DataStart = 0;
            DataEnd = 0;
        } else {
            // The head wraps at capacity: with capacity 10, DataStart 8 and count 4, DataStart
            // becomes 2.
            if ((DataStart + count) >= Buffer.length) {
                DataStart = DataStart + count - Buffer.length;
            } else {
                DataStart = DataStart + count;
            }
            DataCount -= count;
        }
    }

    /**
     * @param data
     * @param offset
     * @param length
     * @throws Exception if there is not enough free space
     */
    public void enqueue(byte[] data, int offset, int length) throws Exception {
        if (free() >= length) {
            if ((DataEnd + length) < Buffer.length) {
                System.arraycopy(data, offset, Buffer, DataEnd, length);
                DataEnd += length;
                DataCount += length;
            } else {
                // The write wraps. beforeWrap bytes fill up to the end and afterWrap bytes go to
                // the front: with capacity 10, DataEnd 7 and length 5, 3 bytes land at 7..9, 2 at
                // 0..1, and DataEnd becomes 2. A write ending exactly at capacity has afterWrap 0,
                // so DataEnd wraps to 0.
                int afterWrap = (DataEnd + length) - Buffer.length;
                int beforeWrap = length - afterWrap;
                System.arraycopy(data, offset, Buffer, DataEnd, beforeWrap);
                DataEnd = 0;
                offset += beforeWrap;
                DataCount += beforeWrap;
                if (afterWrap != 0) {
                    System.arraycopy(data, offset, Buffer, DataEnd, afterWrap);
                }
                DataEnd += afterWrap;
                DataCount += afterWrap;
            }
        } else {
            throw new Exception(" over ");
        }
    }

    /**
     * @param data
     * @throws Exception if there is not enough free space
     */
    public void enqueue(byte[] data) throws Exception {
        enqueue(data, 0, data.length);
    }

    /**
     * @param data destination array
     * @param offset destination offset
     * @param length number of bytes to read
     * @throws Exception if fewer than length bytes are queued
     */
    public void dequeue(byte[] data, int offset, int length) throws Exception {
        // Reads are all or nothing: asking for more than is queued throws and leaves the queue as
        // it was.
        if (length > DataCount) {
            throw new Exception(" no data ");
        }
        if ((DataStart + length) < Buffer.length) {
            System.arraycopy(Buffer, DataStart, data, offset, length);
        } else {
            int afterWrap = (DataStart + length) - Buffer.length;
            int beforeWrap = length - afterWrap;
            System.arraycopy(Buffer, DataStart, data, offset, beforeWrap);
            offset += beforeWrap;
            if (afterWrap != 0) {
                System.arraycopy(Buffer, 0, data, offset, afterWrap);
            }
        }
        clear(length);
    }

}
