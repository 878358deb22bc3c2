// Stand-in of the device's MCU (the controller behind K3A, G3A, K3B, G6 and K6), which is not
// here. It keeps the MCU's state as files under /dev/pda and its byte streams as UNIX-domain
// sockets there, played by whoever plays the device.
package com.ralvoro.port.peripheral;

import java.io.IOException;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The MCU. The generic package's names (setGpioMode, startPwm, openCard, ...) call their twins
 * here (setMask, enableInfrared, readBuffer, ...).
 */
public class DeviceController {
    private static final String DIR = "/dev/pda/";
    /** How long the PSAM card is given to answer, in ms. */
    private static final long CARD_WAIT = 1000;

    private static final DeviceController instance = new DeviceController();

    /** Channel n is the stream /dev/pda/channel<n>. */
    private final Map<Integer, SocketChannel> channels = new ConcurrentHashMap<>();
    /** The PSAM is the stream /dev/pda/psam. */
    private SocketChannel psam = null;

    public static DeviceController getInstance() {
        return instance;
    }

    public static void pause() {
        put("mcu", "paused");
    }

    public static void resume() {
        put("mcu", "running");
    }

    /** The number in /dev/pda/mcu_version, 0 without it. */
    public int getMcuVersion() {
        String version = get("mcu_version");
        return version == null ? 0 : Integer.parseInt(version);
    }

    /** Pin mode: nothing to keep. */
    public boolean setMask(int set, int clear) {
        return true;
    }

    /** Pin direction: nothing to keep. */
    public boolean clearMask(int set, int clear) {
        return true;
    }

    /** Output levels: sets the set bits, then clears the clear bits of /dev/pda/gpio (hex). */
    public synchronized boolean writeMask(int set, int clear) {
        String level = get("gpio");
        int bits = level == null ? 0 : Integer.parseUnsignedInt(level, 16);
        return put("gpio", Integer.toHexString((bits | set) & ~clear));
    }

    /** Writes the carrier frequency to /dev/pda/pwm<channel>. */
    public boolean enableInfrared(int channel, int frequency, int duty) {
        return put("pwm" + channel, String.valueOf(frequency));
    }

    /** Writes 0 to /dev/pda/pwm<channel>. */
    public boolean disableInfrared(int channel) {
        return put("pwm" + channel, "0");
    }

    /** Resets the channel: its stream is closed. */
    public void selectChannel(int channel) {
        close(channels.remove(channel));
    }

    /** Connects the channel's stream; false when nothing listens. */
    public boolean configureChannel(int channel, int baud, int dataBits, int stopBits, int parity) {
        selectChannel(channel);
        try {
            channels.put(channel, connect("channel" + channel));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public int writeChannel(int channel, byte[] data, int offset, int length) throws IOException {
        write(channels.get(channel), data, offset, length);
        return length;
    }

    /** What is pending, without waiting. */
    public int readChannel(int channel, byte[] data, int offset, int length) throws IOException {
        return read(channels.get(channel), data, offset, length, 0);
    }

    public void clearInputChannel(int channel) throws IOException {
        byte[] pending = new byte[256];
        while (read(channels.get(channel), pending, 0, pending.length, 0) > 0) {
        }
    }

    /** Written bytes leave at once, so nothing is pending. */
    public void clearOutputChannel(int channel) {
    }

    /** Connects the PSAM and returns what the card sends on connect; null when it sends nothing. */
    public synchronized byte[] readBuffer(int baud) throws IOException {
        releaseBuffer();
        psam = connect("psam");
        return receive(psam);
    }

    public synchronized void releaseBuffer() {
        close(psam);
        psam = null;
    }

    /** Sends an APDU to the PSAM and returns its reply; null when none comes. */
    public synchronized byte[] transfer(byte[] data, int offset, int length) throws IOException {
        write(psam, data, offset, length);
        return receive(psam);
    }

    public boolean setGpioMode(int set, int clear) {
        return setMask(set, clear);
    }

    public boolean setGpioDirection(int set, int clear) {
        return clearMask(set, clear);
    }

    public boolean setGpioLevel(int set, int clear) {
        return writeMask(set, clear);
    }

    public boolean startPwm(int channel, int frequency, int duty) {
        return enableInfrared(channel, frequency, duty);
    }

    public boolean stopPwm(int channel) {
        return disableInfrared(channel);
    }

    public byte[] openCard(int baud) throws IOException {
        return readBuffer(baud);
    }

    public void closeCard() {
        releaseBuffer();
    }

    public byte[] transceive(byte[] data, int offset, int length) throws IOException {
        return transfer(data, offset, length);
    }

    private static SocketChannel connect(String name) throws IOException {
        SocketChannel channel = SocketChannel.open(UnixDomainSocketAddress.of(DIR + name));
        channel.configureBlocking(false);
        return channel;
    }

    private static void close(SocketChannel channel) {
        try {
            if (channel != null) {
                channel.close();
            }
        } catch (IOException e) {
        }
    }

    private static void write(SocketChannel channel, byte[] data, int offset, int length) throws IOException {
        if (channel == null) {
            throw new IOException("not open");
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, length);
        while (buffer.hasRemaining()) {
            channel.write(buffer);
        }
    }

    /** Waits up to wait ms for data, then reads what is pending: the count, 0 for none. */
    private static int read(SocketChannel channel, byte[] data, int offset, int length, long wait) throws IOException {
        if (channel == null) {
            throw new IOException("not open");
        }
        if (wait > 0) {
            try (Selector selector = Selector.open()) {
                channel.register(selector, SelectionKey.OP_READ);
                selector.select(wait);
            }
        }
        return Math.max(channel.read(ByteBuffer.wrap(data, offset, length)), 0);
    }

    private static byte[] receive(SocketChannel channel) throws IOException {
        byte[] data = new byte[1024];
        int length = read(channel, data, 0, data.length, CARD_WAIT);
        return length > 0 ? Arrays.copyOf(data, length) : null;
    }

    private static boolean put(String name, String value) {
        try {
            Files.writeString(Path.of(DIR + name), value);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static String get(String name) {
        try {
            return Files.readString(Path.of(DIR + name)).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
