/*
 * Builds and parses reader frames. Request subclasses set _CW and _Data, often through SetData,
 * and GetByteData then lays out the bytes and stamps the CRC. The byte[] constructor splits a
 * received frame into the same fields, and CheckCRC verifies that frame afterwards. GetReturnData
 * and GetCodeReturnData turn the reply data into text results, and subclasses override the first
 * one for their own formats.
 */
package com.lorlanex.pda.rfid.cl06x.protocol;

import android.util.Log;

import com.util.Helper.CRC16;
import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

/**
 * One reader frame: AA, control word, [address], U16 data length, data, CRC16 (high byte first)
 * over everything between the start byte and the CRC. Request frames set _CW and _Data; received
 * frames are parsed by BaseFrame(byte[]), which never throws.
 */
public class BaseFrame {
    /**
     * Configuration replies: 0 succeeds, any other code failed.
     */
    public static HashMap<Integer,String> DIC_CFG_CODE=new HashMap<Integer,String>(){
        {
            put(0,"0|Configuration is successful");
        }};

    /**
     * Tag operation replies.
     */
    public static HashMap<Integer,String> DIC_TAG_CODE=new HashMap<Integer,String>(){
        {
            put(0,"0|Success");
            put(1,"1|Antenna port error");
            put(2,"2|Parameter error");
            put(3,"3|Tag not found or access failed");
            put(4,"4|Password error");
        }};

    public ControlWord _CW = null;
    public byte _Serial_Mac = 0;
    public int _Data_Len = 0;
    public byte[] _Data = new byte[0];
    public byte[] _CRC = new byte[2];

    /**
     * Keeps the received array for CheckCRC; it stays null for frames built for sending.
     */
    private byte[] raw = null;
    private boolean valid = false;

    public BaseFrame()
    {
    }

    public BaseFrame(byte[] frameBytes)
    {
        raw = frameBytes;
        _CW = new ControlWord();
        try
        {
            // Seven bytes is the smallest possible frame: the start byte, two control bytes, two
            // length bytes and two CRC bytes, with no data. Early returns leave valid false and
            // _CW as the empty default.
            if (frameBytes == null || frameBytes.length < 7 || (frameBytes[0] & 0xFF) != 0xAA)
                return;
            _CW = new ControlWord(frameBytes[1], frameBytes[2]);
            int p = 3;
            if (_CW._CW_13.equals("1"))
            {
                _Serial_Mac = frameBytes[3];
                p = 4;
            }
            int len = Helper_Protocol.U16BytesToInt(frameBytes, p);
            p += 2;
            // The declared length must account for every remaining byte. With no address byte, p
            // is 5 after the length field, so a length of 4 needs exactly 5+4+2 = 11 bytes; any
            // other size stays invalid.
            if (p + len + 2 != frameBytes.length)
                return;
            _Data = Arrays.copyOfRange(frameBytes, p, p + len);
            _Data_Len = len;
            _CRC = Arrays.copyOfRange(frameBytes, frameBytes.length - 2, frameBytes.length);
            valid = true;
        }
        catch (Exception e)
        {
            valid = false;
        }
    }

    /**
     * CRC16 of the bytes after the start byte up to the last data byte.
     */
    private static int Crc(byte[] frame)
    {
        CRC16 crc = new CRC16();
        // The length frame.length - 3, starting at index 1, skips the start byte and the two
        // trailing CRC bytes. For example, an 11-byte frame hashes indexes 1 to 8.
        crc.update(frame, 1, frame.length - 3);
        return crc.checksum() & 0xFFFF;
    }

    public boolean CheckCRC()
    {
        try
        {
            return valid && Crc(raw) == Helper_Protocol.U16BytesToInt(raw, raw.length - 2);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public byte[] GetByteData(boolean withMac)
    {
        if (_CW == null)
            return null;
        try
        {
            byte[] d = (_Data == null) ? new byte[0] : _Data;
            // The capacity is the data length plus 7 fixed bytes, or plus 8 with the address byte.
            // allocate leaves the two CRC slots at zero until they are filled after hashing.
            ByteBuffer buf = ByteBuffer.allocate(d.length + (withMac ? 8 : 7));
            buf.put((byte) 0xAA);
            // withMac sets bit 13, which is what tells the parser that _Serial_Mac follows.
            buf.put(_CW.GetHighByte(withMac));
            buf.put(_CW._CW_MID);
            if (withMac)
                buf.put(_Serial_Mac);
            buf.put(Helper_Protocol.ReverseIntToU16Bytes(d.length));
            buf.put(d);
            byte[] frame = buf.array();
            // Crc stops before the zeroed CRC slots, so those placeholders never enter the sum.
            int crc = Crc(frame);
            frame[frame.length - 2] = (byte) (crc >> 8);
            frame[frame.length - 1] = (byte) crc;
            _Data_Len = d.length;
            _CRC = new byte[] { frame[frame.length - 2], frame[frame.length - 1] };
            return frame;
        }
        catch (Exception e)
        {
            Log.d("Debug", "GetByteData(),Error！" + e.getMessage());
            return null;
        }
    }

    /**
     * The reply data as hex, "" when there is none.
     */
    public String GetReturnData()
    {
        if (_Data == null || _Data.length == 0)
            return "";
        return Helper_String.PrintHexString(_Data);
    }

    /**
     * Sets _Data to what was put into dataBuffer.
     */
    protected void SetData(ByteBuffer dataBuffer)
    {
        // position() counts the bytes that were put, so only those bytes are kept from the larger
        // backing array. For example, 7 bytes put into a 256-byte buffer give a 7-byte _Data.
        _Data = Arrays.copyOf(dataBuffer.array(), dataBuffer.position());
        _Data_Len = _Data.length;
    }

    /**
     * The status byte of the reply through dic; codes dic lacks get code + other. "" for no data.
     */
    protected String GetCodeReturnData(HashMap<Integer,String> dic, String other)
    {
        if (_Data == null || _Data.length == 0)
            return "";
        // Only the first byte is read. For example, 4 with DIC_TAG_CODE gives "4|Password error",
        // and 9 with other "|Failed" gives "9|Failed".
        int code = _Data[0] & 0xFF;
        String res = dic.get(code);
        return (res != null) ? res : code + other;
    }
}
