/*
 * Implements the HF reader interface over a SerialTransceiver on the "HF" port. OpenConnect powers
 * the module and starts the transceiver with the caller's callback; CloseConnect undoes both.
 * Every command method follows one request-reply pattern: build a Frame_xxxx_yy, send it, then
 * block in waitResponse with the same class. The reply is thus matched on the command and MID in
 * that class name, and GetReturnData of the reply, or "" if none came, is returned. UpdateSoft
 * streams a file in 256-byte packets through sendUpgradePacket, which retries each packet up to
 * three times.
 */
package com.lorlanex.pda.rfid.hf;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0100_01;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol.Frame_0001_00;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol.Frame_0001_02;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_80;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_81;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_82;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_83;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_84;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_85;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso14443a.Frame_0010_86;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693.Frame_0010_A0;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693.Frame_0010_A1;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693.Frame_0010_A2;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693.Frame_0010_A3;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.iso15693.Frame_0010_A4;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.mifare.Frame_0010_90;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.mifare.Frame_0010_91;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.mifare.Frame_0010_92;
import com.lorlanex.pda.rfid.cl06x.transport.SerialTransceiver;
import com.lanletix.rfid.IAsynchronousMessage;
import com.lanletix.rfid.hf.HF;
import com.evnetra.Adapt;

import java.io.FileInputStream;

/**
 * transceiver is null until OpenConnect succeeds and again after CloseConnect. The command methods
 * call it directly, so OpenConnect must have returned true first.
 */
public class HfReader extends HF
{
    // ==========================================================================
    //
    // 變量

    private SerialTransceiver transceiver = null;

    // ==========================================================================
    //
    // 构造函数

    public HfReader() {

    }

    // ==========================================================================
    //
    // 接口实现

    /**
     * 开启RFID连接
     * @param ciCallBack
     * @return
     */
    @Override
    public boolean OpenConnect(IAsynchronousMessage ciCallBack) {
        // 启用射频模块
        try
        {
            // A failed power-on or an exception here returns false before any port is touched; the
            // 200 ms pause follows only a successful enable.
            if (!Adapt.getPowermanagerInstance().enable("HF"))
                return false;

            Thread.sleep(200);
        }
        catch (Exception e) {
            return false;
        }

        // 开启串口通讯
        try
        {
            // 初始化通讯对象
            transceiver = new SerialTransceiver("HF");

            // 连接广播接口
            transceiver.callback = ciCallBack;

            // 启动接收
            if (!transceiver.start())
            {
                // start fails when the link could not be opened. CloseConnect then stops the
                // transceiver and powers the module down again.
                CloseConnect();
                return false;
            }

            Thread.sleep(100);
            return true;
        }
        catch (Exception ex) {
            // Any exception while creating or starting the transceiver makes OpenConnect return
            // false, with the module switched off again.
            CloseConnect();
            return false;
        }
    }

    /**
     * 关闭并且释放RFID连接
     */
    @Override
    public void CloseConnect() {
        // 停止接收,关掉串口
        try
        {
            // With no transceiver only the power-down runs. Exceptions from stop, disable or sleep
            // are swallowed, so this method never reports failure.
            if (transceiver != null)
            {
                transceiver.stop();
                transceiver = null;
            }

            Adapt.getPowermanagerInstance().disable("HF");
            Thread.sleep(50);
        }
        catch (Exception ex) {

        }
    }

    /**
     * 获取读写器信息
     * @return
     */
    @Override
    public String GetReaderInformation() {
        // The reply is looked up as command "0001", MID 00. "" is returned both when no reply
        // arrives and when GetReturnData itself gives an empty string.
        String ret = "";

        Frame_0001_00 sendFrame = new Frame_0001_00();
        transceiver.sendFrame(sendFrame);

        Frame_0001_00 responseFrame = transceiver.waitResponse(Frame_0001_00.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 设置波特率
     * @param baudrate
     * @return
     */
    @Override
    public String SetReaderSerialPortParam(String baudrate) {
        // The baud rate string only goes into the request frame. The local link, opened at 115200
        // by SerialTransceiver, is not reopened here.
        String ret = "";

        Frame_0001_02 sendFrame = new Frame_0001_02(baudrate);
        transceiver.sendFrame(sendFrame);

        Frame_0001_02 responseFrame = transceiver.waitResponse(Frame_0001_02.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 读取15693标签SN
     * @param afisign
     * @param masklen
     * @return
     */
    @Override
    public String GetISO15693SN(String afisign, String masklen) {
        // afisign and masklen are passed to Frame_0010_A0 as given, without validation. The reply
        // is accepted only with command 0010 and MID A0.
        String ret = "";

        Frame_0010_A0 sendFrame = new Frame_0010_A0(afisign,masklen);
        transceiver.sendFrame(sendFrame);

        Frame_0010_A0 responseFrame = transceiver.waitResponse(Frame_0010_A0.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 读取15693标签数据
     * @param adr
     * @param len
     * @param pw
     * @return
     */
    @Override
    public String ReadISO15693(String adr, String len, String pw) {
        // adr, len and pw are handed to Frame_0010_A1. The calling thread blocks until
        // waitResponse claims the reply or gives up, about 1 s if the reader stays silent.
        String ret = "";

        Frame_0010_A1 sendFrame = new Frame_0010_A1(adr,len,pw);
        transceiver.sendFrame(sendFrame);

        Frame_0010_A1 responseFrame = transceiver.waitResponse(Frame_0010_A1.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 写入15693标签数据
     * @param uid
     * @param adr
     * @param dat
     * @param pw
     * @return
     */
    @Override
    public String WriteISO15693(String uid, String adr, String dat, String pw) {
        // The result is whatever GetReturnData yields on the matched Frame_0010_A2 reply, built
        // from the uid, adr, dat and pw sent.
        String ret = "";

        Frame_0010_A2 sendFrame = new Frame_0010_A2(uid,adr,dat,pw);
        transceiver.sendFrame(sendFrame);

        Frame_0010_A2 responseFrame = transceiver.waitResponse(Frame_0010_A2.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 锁住15693标签
     * @param uid
     * @param pw
     * @return
     */
    @Override
    public String LockISO15693(String uid, String pw) {
        // sendFrame's boolean is ignored. If the write failed, waitResponse finds no matching
        // reply and "" comes back.
        String ret = "";

        Frame_0010_A3 sendFrame = new Frame_0010_A3(uid,pw);
        transceiver.sendFrame(sendFrame);

        Frame_0010_A3 responseFrame = transceiver.waitResponse(Frame_0010_A3.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 读取15693标签状态
     * @param adr
     * @return
     */
    @Override
    public String GetStateISO15693(String adr) {
        // Only adr parameterises Frame_0010_A4, and the reply must carry command 0010 and MID A4.
        String ret = "";

        Frame_0010_A4 sendFrame = new Frame_0010_A4(adr);
        transceiver.sendFrame(sendFrame);

        Frame_0010_A4 responseFrame = transceiver.waitResponse(Frame_0010_A4.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 读取14443A标签SN
     * @param afisign
     * @param masklen
     * @return
     */
    @Override
    public String GetISO14443ASN(String afisign, String masklen) {
        // This has the same shape as the ISO 15693 SN query but uses Frame_0010_80, so only a
        // reply with MID 80 is taken.
        String ret = "";

        Frame_0010_80 sendFrame = new Frame_0010_80(afisign,masklen);
        transceiver.sendFrame(sendFrame);

        Frame_0010_80 responseFrame = transceiver.waitResponse(Frame_0010_80.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;

    }

    /**
     * 停止14443A标签
     * @return
     */
    @Override
    public String HaltISO14443A() {
        // No parameters are sent. A reply for some other command arriving meanwhile is discarded
        // by waitResponse rather than returned here.
        String ret = "";

        Frame_0010_81 sendFrame = new Frame_0010_81();
        transceiver.sendFrame(sendFrame);

        Frame_0010_81 responseFrame = transceiver.waitResponse(Frame_0010_81.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 重置14443A标签
     * @param param
     * @return
     */
    @Override
    public String ResetISO14443A(String param) {
        // param is forwarded unchanged to Frame_0010_82, and the reply is matched on MID 82.
        String ret = "";

        Frame_0010_82 sendFrame = new Frame_0010_82(param);
        transceiver.sendFrame(sendFrame);

        Frame_0010_82 responseFrame = transceiver.waitResponse(Frame_0010_82.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 执行 RATS 命令
     * @param param
     * @return
     */
    @Override
    public String RATSiso14443a(String param) {
        // Frame_0010_83 carries param, and the reply is claimed by command 0010 with MID 83.
        String ret = "";

        Frame_0010_83 sendFrame = new Frame_0010_83(param);
        transceiver.sendFrame(sendFrame);

        Frame_0010_83 responseFrame = transceiver.waitResponse(Frame_0010_83.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 执行 PPS 命令
     * @param cid
     * @param param
     * @return
     */
    @Override
    public String PPSiso14443a(String cid, String param) {
        // cid and param both go into Frame_0010_84. Because sendFrame clears pendingFrame first,
        // an older reply already waiting is not returned here.
        String ret = "";

        Frame_0010_84 sendFrame = new Frame_0010_84(cid,param);
        transceiver.sendFrame(sendFrame);

        Frame_0010_84 responseFrame = transceiver.waitResponse(Frame_0010_84.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * APDU 命令执行
     * @param param
     * @return
     */
    @Override
    public String APDUiso14443a(String param) {
        // The APDU text in param is passed as given to Frame_0010_85, and the reply's
        // GetReturnData is returned as a string.
        String ret = "";

        Frame_0010_85 sendFrame = new Frame_0010_85(param);
        transceiver.sendFrame(sendFrame);

        Frame_0010_85 responseFrame = transceiver.waitResponse(Frame_0010_85.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;

    }

    /**
     * 解除选择 14443A 标签
     * @return
     */
    @Override
    public String DeselctISO14443A() {
        // No parameters. This call waits only for command 0010 with MID 86.
        String ret = "";

        Frame_0010_86 sendFrame = new Frame_0010_86();
        transceiver.sendFrame(sendFrame);

        Frame_0010_86 responseFrame = transceiver.waitResponse(Frame_0010_86.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 读取 Mifare 卡数据
     * @param uid
     * @param adr
     * @param len
     * @param flag
     * @param mkey
     * @param pw
     * @return
     */
    @Override
    public String ReadMifare(String uid, String adr, String len, String flag, String mkey, String pw) {
        // The six strings go straight into Frame_0010_90, and the reply is matched on command 0010
        // and MID 90.
        String ret = "";

        Frame_0010_90 sendFrame = new Frame_0010_90(uid,adr,len,flag,mkey,pw);
        transceiver.sendFrame(sendFrame);

        Frame_0010_90 responseFrame = transceiver.waitResponse(Frame_0010_90.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 写入 Mifare 卡数据
     * @param uid
     * @param adr
     * @param len
     * @param flag
     * @param mkey
     * @param pw
     * @return
     */
    @Override
    public String WriteMifare(String uid, String adr, String len, String flag, String mkey, String pw) {
        // Built like ReadMifare but with Frame_0010_91, so only a reply with MID 91 is taken.
        String ret = "";

        Frame_0010_91 sendFrame = new Frame_0010_91(uid,adr,len,flag,mkey,pw);
        transceiver.sendFrame(sendFrame);

        Frame_0010_91 responseFrame = transceiver.waitResponse(Frame_0010_91.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 块命令
     * @param cmd
     * @param p0
     * @param p1
     * @param p2
     * @param pw
     * @param adr
     * @param uid
     * @return
     */
    @Override
    public String BlockCommandMifare(String cmd, String p0, String p1, String p2, String pw, String adr, String uid) {
        // All seven strings are forwarded to Frame_0010_92, and the reply must carry MID 92.
        String ret = "";

        Frame_0010_92 sendFrame = new Frame_0010_92(cmd,p0,p1,p2,pw,adr,uid);
        transceiver.sendFrame(sendFrame);

        Frame_0010_92 responseFrame = transceiver.waitResponse(Frame_0010_92.class);
        if (responseFrame != null)
            ret = responseFrame.GetReturnData();

        return ret;
    }

    /**
     * 设备升级
     * @param filepath
     * @return
     */
    @Override
    public boolean UpdateSoft(String filepath) {
        // Returns true only when every packet is acknowledged and the closing packet's reply ends
        // in "0". Any exception, including a timeout or a rejection, is logged and gives false.
        boolean ret = false;

        try
        {
            int fileLength = 0;
            String result = null;
            FileInputStream fins = new FileInputStream(filepath);

            // 读取升级文件，并计算升级包数量
            int len = 0;
            // The whole file is read into one array sized by available(). len is what read
            // returned and decides whether anything is sent, while fileLength (the array size)
            // drives the packet count.
            byte[] fileBytes = new byte[fins.available()];
            len = fins.read(fileBytes);
            fileLength = fileBytes.length;
            fins.close();
            Log.d("Debug","Upgrade file length:" + len);

            if (len > 0)
            {
                // Files of 100 MiB (104857600 bytes) or more are refused before anything is sent.
                if (fileBytes.length >= (100*1024*1024))
                {
                    throw new Exception("File Max not more than 100M!");
                }
                else
                {
                    byte[] sendBuf = new byte[256];
                    int nCount = 0;
                    // The packet count is the ceiling of fileLength / 256. For example, 1000 bytes
                    // give 3 full packets plus one of 232 bytes, so nCount is 4.
                    if (fileLength%sendBuf.length == 0)
                        nCount = fileLength/sendBuf.length;
                    else
                        nCount = fileLength/sendBuf.length + 1;

                    int nMark = 0;
                    // The opening packet goes out with index 0 and no data, and its reply must end
                    // in "0" before any file data is sent. An empty reply also fails this test.
                    result = sendUpgradePacket(nMark, new byte[] {});
                    if (!result.endsWith("0"))
                        throw new Exception("Upgrade file timeout!");

                    for (int i = 0; i < nCount; i++)
                    {
                        if ((nMark + sendBuf.length) <= fileLength)
                        {
                            System.arraycopy(fileBytes, nMark, sendBuf, 0, sendBuf.length);
                        }
                        else
                        {
                            // Only the last packet is shorter: sendBuf is replaced by an array of
                            // exactly the remaining bytes, 232 in the 1000-byte example.
                            sendBuf = new byte[fileLength - nMark];
                            System.arraycopy(fileBytes, nMark, sendBuf, 0, sendBuf.length);
                        }

                        // Data packets carry i as their index, counting from 0. An empty reply
                        // aborts, a reply ending in "1" aborts, and anything else counts as
                        // accepted and advances nMark by the packet length.
                        result = sendUpgradePacket(i, sendBuf);
                        if (result == null || result.equals(""))
                        {
                            throw new Exception("Upgrade file timeout!");
                        }
                        else if (result.endsWith("1"))
                        {
                            throw new Exception("Failed to return to reader!");
                        }
                        else
                        {
                            nMark += sendBuf.length;
                        }
                    }

                    // Index -1 with no data closes the transfer. A reply not ending in "0" is
                    // logged and gives false without an exception.
                    result = sendUpgradePacket(-1, new byte[] {});
                    if (result.endsWith("0"))
                    {
                        Log.d("Debug","Upgrade success!");
                        ret = true;
                    }
                    else
                    {
                        Log.d("Debug","Check failed!");
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Log.d("Debug","Upgrade Exception:" + ex.getMessage());
            ret = false;
        }

        return ret;
    }

    // ==========================================================================
    //
    // 内部方法

    /**
     * 包发送
     * @param packetIndex
     * @param data
     * @return
     */
    private String sendUpgradePacket(int packetIndex, byte[] data)
    {
        String ret = "";

        // The same frame object is resent up to three times while the reply is empty, and any
        // non-empty reply stops the retries. With no reply, each waitResponse ends after one 1000
        // ms wait, so a silent reader costs about 3 s before "" is returned.
        Frame_0100_01 sendFrame = new Frame_0100_01(packetIndex,data);

        // 允许失败重发
        for (int i = 0; i < 3; i++)
        {
            transceiver.sendFrame(sendFrame);

            Frame_0100_01 responseFrame = transceiver.waitResponse(Frame_0100_01.class);
            if (responseFrame != null)
                ret = responseFrame.GetReturnData();

            if (!ret.equals(""))
                break;
        }

        return ret;
    }

}
