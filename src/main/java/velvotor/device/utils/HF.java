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

    public static native int Config(int flag, int number,
        int length, int posicao, int qtdEnd);

    public static native int SendData(byte[] buf, int bLen, int timeout);

    public static native int RecvData(byte[] buf, int bLen, int timeout);

    public static native int SetTimeOut(int flag, int timeout);


}
