/* Stand-in of the device's native library pda (com.ralvoro.port.x3a.lib: Serial, Power, Switch).
 * A serial port that is a UNIX socket is connected to; power, switches, keys and battery are
 * state files under /dev/pda. */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <termios.h>
#include <sys/stat.h>
#include "device.h"

static jfieldID descriptor_fd(JNIEnv *env)
{
	return (*env)->GetFieldID(env, (*env)->FindClass(env, "java/io/FileDescriptor"), "fd", "I");
}

/* The FileDescriptor held in the Serial object's field fd. */
static jobject descriptor(JNIEnv *env, jobject serial)
{
	jclass c = (*env)->GetObjectClass(env, serial);

	return (*env)->GetObjectField(env, serial, (*env)->GetFieldID(env, c, "fd", "Ljava/io/FileDescriptor;"));
}

JNIEXPORT jobject JNICALL Java_com_ralvoro_port_x3a_lib_Serial_open(JNIEnv *env, jclass c, jstring path)
{
	const char *p = (*env)->GetStringUTFChars(env, path, NULL);
	int fd = open(p, O_RDWR | O_NOCTTY);
	jclass fdc;
	jobject d;

	if (fd < 0 && errno == ENXIO)
		fd = connect_unix(p);
	(*env)->ReleaseStringUTFChars(env, path, p);
	if (fd < 0)
		return NULL;
	fdc = (*env)->FindClass(env, "java/io/FileDescriptor");
	d = (*env)->NewObject(env, fdc, (*env)->GetMethodID(env, fdc, "<init>", "()V"));
	(*env)->SetIntField(env, d, descriptor_fd(env), fd);
	return d;
}

JNIEXPORT void JNICALL Java_com_ralvoro_port_x3a_lib_Serial_close(JNIEnv *env, jobject serial)
{
	jobject d = descriptor(env, serial);

	close((*env)->GetIntField(env, d, descriptor_fd(env)));
	(*env)->SetIntField(env, d, descriptor_fd(env), -1);
}

/* Changes the clear bits of c_cflag to set, and the speed unless 0; on a tty only. */
static void line(JNIEnv *env, jobject serial, tcflag_t clear, tcflag_t set, speed_t speed)
{
	int fd = (*env)->GetIntField(env, descriptor(env, serial), descriptor_fd(env));
	struct termios t;

	if (!isatty(fd) || tcgetattr(fd, &t) < 0)
		return;
	t.c_cflag = (t.c_cflag & ~clear) | set;
	if (speed) {
		cfsetispeed(&t, speed);
		cfsetospeed(&t, speed);
	}
	tcsetattr(fd, TCSANOW, &t);
}

JNIEXPORT void JNICALL Java_com_ralvoro_port_x3a_lib_Serial_setSpeed(JNIEnv *env, jobject serial, jint speed)
{
	static const int rates[][2] = {
		{ 1200, B1200 }, { 2400, B2400 }, { 4800, B4800 }, { 9600, B9600 }, { 19200, B19200 },
		{ 38400, B38400 }, { 57600, B57600 }, { 115200, B115200 }, { 230400, B230400 },
		{ 460800, B460800 }, { 921600, B921600 },
	};

	for (size_t i = 0; i < sizeof rates / sizeof rates[0]; i++)
		if (rates[i][0] == speed)
			line(env, serial, 0, 0, rates[i][1]);
}

JNIEXPORT void JNICALL Java_com_ralvoro_port_x3a_lib_Serial_setParity(JNIEnv *env, jobject serial, jint parity)
{
	line(env, serial, PARENB | PARODD, parity == 1 ? PARENB | PARODD : parity == 2 ? PARENB : 0, 0);
}

JNIEXPORT void JNICALL Java_com_ralvoro_port_x3a_lib_Serial_setDataBits(JNIEnv *env, jobject serial, jint bits)
{
	line(env, serial, CSIZE, bits == 5 ? CS5 : bits == 6 ? CS6 : bits == 7 ? CS7 : CS8, 0);
}

JNIEXPORT void JNICALL Java_com_ralvoro_port_x3a_lib_Serial_setStopBits(JNIEnv *env, jobject serial, jint bits)
{
	line(env, serial, CSTOPB, bits == 2 ? CSTOPB : 0, 0);
}

/* Writes on (1/0) to dir/id, making dir in the device folder: 0, or -1 when it can't. */
static int put_in(const char *dir, int id, int on)
{
	char path[64];

	mkdir(dir, 0755);
	snprintf(path, sizeof path, "%s/%d", dir, id);
	return put_num(path, on);
}

JNIEXPORT jint JNICALL Java_com_ralvoro_port_x3a_lib_Power_enable(JNIEnv *env, jclass c, jint id, jboolean on)
{
	return put_in("/dev/pda/power", id, on);
}

JNIEXPORT jint JNICALL Java_com_ralvoro_port_x3a_lib_Power_getPower(JNIEnv *env, jclass c, jint index)
{
	char path[64];

	snprintf(path, sizeof path, "/dev/pda/battery%d", index);
	return get_num(path);
}

/* Id 105 gives the raw code of the key held down (-1 when none); other ids switch a module. */
JNIEXPORT jint JNICALL Java_com_ralvoro_port_x3a_lib_Switch_connect(JNIEnv *env, jclass c, jint id, jboolean on)
{
	if (id == 105)
		return get_num("/dev/pda/key");
	return put_in("/dev/pda/switch", id, on);
}
