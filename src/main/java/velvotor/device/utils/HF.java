package velvotor.device.utils;

public class HF {

    static {
        // If velvotor_dev fails to load, class initialization fails and none of these natives can be
        // called.
        System.loadLibrary("velvotor_dev");
    }

    public static native int Init();

    public static native int DeInit();

    public static native int ClearSendCache();

    public static native int ClearRecvCache();

    public static native int Config(int baudrate, int databits,
        int parity, int stopbits, int mode);

    public static native int SendData(byte[] buf, int offset, int count);

    public static native int RecvData(byte[] buf, int offset, int count);

    public static native int SetTimeOut(int flag, int timeout);


}
