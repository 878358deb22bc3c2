/* Stand-in of the device: helpers shared by the stand-in native libraries. The device folder is
 * /dev/pda; a state file holds one decimal number, a byte stream is a UNIX stream socket. */
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

/* Connects to the stream at path; -1 when nothing listens there. */
static inline int connect_unix(const char *path)
{
	struct sockaddr_un addr = { .sun_family = AF_UNIX };
	int fd = socket(AF_UNIX, SOCK_STREAM, 0);

	strncpy(addr.sun_path, path, sizeof addr.sun_path - 1);
	if (fd >= 0 && connect(fd, (struct sockaddr *)&addr, sizeof addr) < 0) {
		close(fd);
		fd = -1;
	}
	return fd;
}

/* Writes n to the state file at path: 0, or -1 when it can't. */
static inline int put_num(const char *path, int n)
{
	FILE *f = fopen(path, "w");

	if (!f)
		return -1;
	fprintf(f, "%d", n);
	return fclose(f) ? -1 : 0;
}

/* The number in the state file at path, -1 without it. */
static inline int get_num(const char *path)
{
	FILE *f = fopen(path, "r");
	int n = -1;

	if (f) {
		if (fscanf(f, "%d", &n) != 1)
			n = -1;
		fclose(f);
	}
	return n;
}
