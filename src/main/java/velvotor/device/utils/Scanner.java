/*
 * Declares the Scanner's native calls from velvotor_dev as static int methods. Decode takes a
 * timeout and a slice of a caller's buffer, and Cancel is a separate call.
 */
package velvotor.device.utils;

public class Scanner {

    static {
        // The native methods below need velvotor_dev loaded when the class is first initialized.
        System.loadLibrary("velvotor_dev");
    }

    public static native int Init();

    public static native int DeInit();

    public static native int Decode(int timeout, byte[] buf, int offset, int length);

    public static native int Cancel();
}
