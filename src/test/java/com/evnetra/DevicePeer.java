/*
 * One daemon thread accepts a connection, reads it until it ends, then loops back to accept the
 * next. Test threads share client, responder and greeting with that thread through volatile
 * fields, and share the received bytes through the buffer's own monitor. greet and answer must be
 * set before the library connects or writes, because they are read at accept time and per chunk.
 * close makes the blocked accept or read throw, which ends the thread, and then removes the socket
 * file.
 */
package com.evnetra;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Function;

/**
 * Plays the far end of one of the device's byte streams: binds a UNIX socket at the stream's path,
 * accepts the library's connections in the background, keeps what it sends, and answers each chunk
 * through the responder when one is set.
 */
public class DevicePeer implements AutoCloseable {
	private final Path path;
	private final ServerSocketChannel server;
	/**
	 * Collects bytes across all connections; it is also the monitor that received() waits on and
	 * serve() notifies.
	 */
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();
	/**
	 * The most recently accepted connection; null until the first accept.
	 */
	private volatile SocketChannel client;
	private volatile Function<byte[], byte[]> responder;
	private volatile byte[] greeting;

	public DevicePeer(String path) throws IOException {
		this.path = Path.of(path);
		Files.createDirectories(this.path.getParent());
		// An existing file at the path would make bind fail, so any earlier socket file is removed
		// first.
		Files.deleteIfExists(this.path);
		server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
		server.bind(UnixDomainSocketAddress.of(this.path));
		Thread t = new Thread(this::serve);
		// Daemon, so a peer that is never closed does not keep the JVM running.
		t.setDaemon(true);
		t.start();
	}

	private void serve() {
		try {
			while (true) {
				SocketChannel c = server.accept();
				client = c;
				// greeting is read once per accept, so greet has effect only if called before the
				// library connects.
				if (greeting != null) {
					c.write(ByteBuffer.wrap(greeting));
				}
				ByteBuffer buf = ByteBuffer.allocate(4096);
				// A blocking read returns -1 at end of stream, which ends this connection and goes
				// back to accept.
				while (c.read(buf) > 0) {
					// Keeps only the filled part; a chunk is whatever one read returned, so one
					// frame can arrive split or several can arrive merged.
					byte[] chunk = Arrays.copyOf(buf.array(), buf.position());
					buf.clear();
					synchronized (received) {
						received.write(chunk);
						received.notifyAll();
					}
					// Reads the volatile once, so an answer() call in between cannot change the
					// function between the null check and apply.
					Function<byte[], byte[]> r = responder;
					byte[] reply = (r == null) ? null : r.apply(chunk);
					if (reply != null) {
						c.write(ByteBuffer.wrap(reply));
					}
				}
			}
		} catch (IOException e) {
			// closed
		}
	}

	/** Answers every chunk the library sends with f(chunk); a null answer sends nothing. */
	public void answer(Function<byte[], byte[]> f) {
		responder = f;
	}

	/** The device state file /dev/pda/<name>, trimmed. */
	public static String state(String name) throws IOException {
		// Throws NoSuchFileException if the library has not written that file yet.
		return Files.readString(Path.of("/dev/pda", name)).trim();
	}

	/** Sends these bytes as soon as the library connects, as a card answers to reset. */
	public void greet(byte[] hello) {
		greeting = hello;
	}

	/** Sends bytes to the library once it has connected (waits up to 2 s for it). */
	public void send(byte[] data) throws Exception {
		// Polls every 10 ms, at most 200 times; if there is still no connection, the write below
		// throws NullPointerException.
		for (int i = 0; client == null && i < 200; i++) {
			Thread.sleep(10);
		}
		client.write(ByteBuffer.wrap(data));
	}

	/** Everything received so far, after waiting up to timeoutMs for at least count bytes. */
	public byte[] received(int count, long timeoutMs) throws InterruptedException {
		// A fixed deadline keeps wakeups from early or partial arrivals from stretching the total
		// wait.
		long end = System.currentTimeMillis() + timeoutMs;
		synchronized (received) {
			while (received.size() < count && System.currentTimeMillis() < end) {
				// Math.max(1, ...) avoids wait(0), which would wait with no limit when the time
				// left reaches zero.
				received.wait(Math.max(1, end - System.currentTimeMillis()));
			}
			// Returns whatever arrived by the deadline, even if it is fewer than count bytes, so
			// callers compare the length themselves.
			return received.toByteArray();
		}
	}

	@Override
	public void close() throws IOException {
		if (client != null) {
			client.close();
		}
		server.close();
		// Removes the socket file so the next peer on the same path can bind.
		Files.deleteIfExists(path);
	}
}
