package velvotor.device.utils;

public class HALMisc {

    static {
        // The native methods below need velvotor_dev loaded when the class is first initialized.
        System.loadLibrary("velvotor_dev");
    }

    public static native boolean isUHFExist();

    public static native int connectRFID(int mode);

    public static native int connectPSAM(int slot);
}
