// Stand-in of the scanner engine SDK's BarCodeReader, which is not served here. The imager is the
// UNIX-domain stream socket /dev/pda/imager, played by whoever plays the device: each barcode is
// what it sends while a decode runs.
package com.zebra.adc.decoder;

import android.content.Context;

import java.io.IOException;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;

public class BarCodeReader {

    public interface DecodeCallback {
        void onDecodeComplete(int symbology, int length, byte[] data, BarCodeReader reader);

        void onEvent(int event, int info, byte[] data, BarCodeReader reader);
    }

    public interface ErrorCallback {
        void onError(int error, BarCodeReader reader);
    }

    private static final String IMAGER = "/dev/pda/imager";

    private final SocketChannel imager;
    private DecodeCallback decodeCallback = null;
    private ErrorCallback errorCallback = null;
    /** The thread of the decode that runs; null when none does. */
    private volatile Thread decoder = null;

    private BarCodeReader(SocketChannel imager) {
        this.imager = imager;
    }

    /** Connects to the imager; null when nothing listens. */
    public static BarCodeReader open(int cameraId) {
        try {
            SocketChannel imager = SocketChannel.open(UnixDomainSocketAddress.of(IMAGER));
            imager.configureBlocking(false);
            return new BarCodeReader(imager);
        } catch (IOException e) {
            return null;
        }
    }

    public static BarCodeReader open(int cameraId, Context context) {
        return open(cameraId);
    }

    public void release() {
        stopDecode();
        try {
            imager.close();
        } catch (IOException e) {
        }
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    /**
     * Ignores both arguments and always returns 0; the SDK's setParameter applies the value to the
     * scan engine.
     */
    public int setParameter(int param, int value) {
        return 0;
    }

    /** Reads one barcode in the background and hands it to the decode callback. */
    public void startDecode() {
        Thread thread = new Thread(this::decode);
        decoder = thread;
        thread.start();
    }

    public void stopDecode() {
        decoder = null;
    }

    private void decode() {
        ByteBuffer barcode = ByteBuffer.allocate(4096);
        try (Selector selector = Selector.open()) {
            imager.register(selector, SelectionKey.OP_READ);
            while (decoder == Thread.currentThread() && barcode.position() == 0) {
                selector.select(100);
                if (imager.read(barcode) < 0) {
                    return;
                }
            }
        } catch (IOException e) {
            return;
        }
        DecodeCallback callback = decodeCallback;
        if (barcode.position() > 0 && callback != null) {
            // Always reports symbology 1, whatever the imager sent; the SDK passes the symbology
            // the engine actually decoded.
            callback.onDecodeComplete(1, barcode.position(), Arrays.copyOf(barcode.array(), barcode.position()), this);
        }
    }
}
