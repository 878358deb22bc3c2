/* Stand-in of the device's native library velvotor_dev (velvotor.device.utils). Module X is the
 * stream /dev/pda/X, played by whoever plays the device; HALMisc writes state files. */
#define _GNU_SOURCE
#include <jni.h>
#include <poll.h>
#include <unistd.h>
#include <fcntl.h>
#include "device.h"

struct module {
	const char *path;
	int fd;
	int timeout;
};

static jint mod_init(struct module *m)
{
	if (m->fd >= 0)
		close(m->fd);
	m->fd = connect_unix(m->path);
	return m->fd < 0 ? -1 : 0;
}

static jint mod_deinit(struct module *m)
{
	if (m->fd >= 0)
		close(m->fd);
	m->fd = -1;
	return 0;
}

/* 0 once all count bytes from buf[offset] are written, else -1. */
static jint mod_send(JNIEnv *env, struct module *m, jbyteArray buf, jint offset, jint count)
{
	jbyte *p = (*env)->GetByteArrayElements(env, buf, NULL);
	jint done = 0;
	ssize_t n;

	while (done < count && (n = send(m->fd, p + offset + done, count - done, MSG_NOSIGNAL)) > 0)
		done += n;
	(*env)->ReleaseByteArrayElements(env, buf, p, JNI_ABORT);
	return done == count ? 0 : -1;
}

/* Waits up to wait ms for data, reads it to buf[offset]; the count read, 0 for none. */
static jint mod_recv(JNIEnv *env, struct module *m, int wait, jbyteArray buf, jint offset, jint count)
{
	struct pollfd pfd = { .fd = m->fd, .events = POLLIN };
	jbyte *p;
	ssize_t n;

	if (poll(&pfd, 1, wait) <= 0)
		return 0;
	p = (*env)->GetByteArrayElements(env, buf, NULL);
	n = recv(m->fd, p + offset, count, 0);
	(*env)->ReleaseByteArrayElements(env, buf, p, 0);
	return n > 0 ? n : 0;
}

/* Drops what is pending. */
static jint mod_clear(struct module *m)
{
	char b[256];

	while (recv(m->fd, b, sizeof b, MSG_DONTWAIT) > 0)
		;
	return 0;
}

#define FN(N, name) JNIEXPORT jint JNICALL Java_velvotor_device_utils_##N##_##name

#define MODULE(N) \
	static struct module m_##N = { "/dev/pda/" #N, -1, 0 }; \
	FN(N, Init)(JNIEnv *env, jclass c) { return mod_init(&m_##N); } \
	FN(N, DeInit)(JNIEnv *env, jclass c) { return mod_deinit(&m_##N); } \
	FN(N, Config)(JNIEnv *env, jclass c, jint baud, jint data, jint parity, jint stop, jint mode) \
		{ return m_##N.fd < 0 ? -1 : 0; } \
	FN(N, SetTimeOut)(JNIEnv *env, jclass c, jint flag, jint ms) { m_##N.timeout = ms; return 0; } \
	FN(N, SendData)(JNIEnv *env, jclass c, jbyteArray buf, jint offset, jint count) \
		{ return mod_send(env, &m_##N, buf, offset, count); } \
	FN(N, RecvData)(JNIEnv *env, jclass c, jbyteArray buf, jint offset, jint count) \
		{ return mod_recv(env, &m_##N, m_##N.timeout, buf, offset, count); } \
	FN(N, ClearSendCache)(JNIEnv *env, jclass c) { return 0; } \
	FN(N, ClearRecvCache)(JNIEnv *env, jclass c) { return mod_clear(&m_##N); }

MODULE(HF)
MODULE(RS232)
MODULE(RS485)
MODULE(IRDA)
MODULE(LaserIRDA)
MODULE(SecurityUnit)
MODULE(PESAM)
MODULE(RESAM)

FN(PESAM, SetUpdataMode)(JNIEnv *env, jclass c, jint mode) { return 0; }

FN(RESAM, Reset)(JNIEnv *env, jclass c) { return m_RESAM.fd < 0 ? -1 : 0; }

/* The scanner: Decode waits for one barcode on /dev/pda/Scanner; Cancel ends that wait. */
static struct module m_Scanner = { "/dev/pda/Scanner", -1, 0 };
static int cancel_pipe[2] = { -1, -1 };

FN(Scanner, Init)(JNIEnv *env, jclass c)
{
	if (cancel_pipe[0] < 0 && pipe2(cancel_pipe, O_NONBLOCK) < 0)
		return -1;
	return mod_init(&m_Scanner);
}

FN(Scanner, DeInit)(JNIEnv *env, jclass c) { return mod_deinit(&m_Scanner); }

FN(Scanner, Decode)(JNIEnv *env, jclass c, jint timeout, jbyteArray buf, jint offset, jint length)
{
	struct pollfd pfd[2] = { { .fd = m_Scanner.fd, .events = POLLIN },
				 { .fd = cancel_pipe[0], .events = POLLIN } };
	char b[16];

	while (read(cancel_pipe[0], b, sizeof b) > 0)
		;
	if (poll(pfd, 2, timeout) <= 0 || !pfd[0].revents)
		return 0;
	return mod_recv(env, &m_Scanner, 0, buf, offset, length);
}

FN(Scanner, Cancel)(JNIEnv *env, jclass c) { return write(cancel_pipe[1], "", 1) == 1 ? 0 : -1; }

JNIEXPORT jboolean JNICALL Java_velvotor_device_utils_HALMisc_isUHFExist(JNIEnv *env, jclass c)
{
	return access("/dev/pda/HF", F_OK) == 0;
}

FN(HALMisc, connectRFID)(JNIEnv *env, jclass c, jint mode) { return put_num("/dev/pda/rfid", mode); }

FN(HALMisc, connectPSAM)(JNIEnv *env, jclass c, jint slot) { return put_num("/dev/pda/psam_slot", slot); }
