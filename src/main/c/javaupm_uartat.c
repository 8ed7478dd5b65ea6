/* The native side of javaupm_uartatJNI: a line to an AT command device on a serial port, in POSIX termios. */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <poll.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <termios.h>
#include <time.h>
#include <unistd.h>

#define J(name) JNICALL Java_ralvodex_javaupm_1uartatJNI_##name
#define CONSTANT(name, value) JNIEXPORT jint J(name)(JNIEnv *env, jclass c) { return value; }
#define RATE(n) { n, B##n }

typedef struct {
  int tx, rx, own; /* own: opened by path, so delete closes it */
  long waitMs;
  jboolean filterCR;
} uartat;

typedef void (*change)(struct termios *, long);

static const struct { jlong baud; speed_t speed; } rates[] = {
  RATE(50), RATE(75), RATE(110), RATE(134), RATE(150), RATE(200), RATE(300), RATE(600), RATE(1200),
  RATE(1800), RATE(2400), RATE(4800), RATE(9600), RATE(19200), RATE(38400), RATE(57600), RATE(115200),
  RATE(230400), RATE(460800), RATE(500000), RATE(576000), RATE(921600), RATE(1000000), RATE(1152000),
  RATE(1500000), RATE(2000000), RATE(2500000), RATE(3000000), RATE(3500000), RATE(4000000)
};

static void fail(JNIEnv *env, const char *cls, const char *fmt, ...) {
  char msg[512];
  va_list args;
  va_start(args, fmt);
  vsnprintf(msg, sizeof msg, fmt, args);
  va_end(args);
  (*env)->ThrowNew(env, (*env)->FindClass(env, cls), msg);
}

static uartat *line(JNIEnv *env, jlong p) {
  if (!p) fail(env, "java/lang/NullPointerException", "UARTAT has been deleted");
  return (uartat *)(intptr_t)p;
}

/* The termios speed for a baud rate, or 0 (B0) when the system knows no such rate. */
static speed_t rate(jlong baud) {
  for (size_t i = 0; i < sizeof rates / sizeof rates[0]; i++)
    if (rates[i].baud == baud) return rates[i].speed;
  return 0;
}

static void setSpeed(struct termios *t, long speed) {
  cfsetispeed(t, speed);
  cfsetospeed(t, speed);
}

static void makeRaw(struct termios *t, long speed) {
  cfmakeraw(t);
  t->c_cflag |= CLOCAL | CREAD;
  if (speed) setSpeed(t, speed);
}

static void setFlow(struct termios *t, long flow) {
  t->c_cflag &= ~CRTSCTS;
  t->c_iflag &= ~(IXON | IXOFF);
  if (flow == 1) t->c_cflag |= CRTSCTS;
  if (flow == 2) t->c_iflag |= IXON | IXOFF;
}

static int applyTo(int fd, change f, long arg) {
  struct termios t;
  if (!isatty(fd)) return 0;
  if (tcgetattr(fd, &t)) return -1;
  f(&t, arg);
  return tcsetattr(fd, TCSANOW, &t);
}

/* Applies f to each descriptor of the line that is a terminal. */
static int apply(uartat *u, change f, long arg) {
  return applyTo(u->tx, f, arg) || (u->rx != u->tx && applyTo(u->rx, f, arg)) ? -1 : 0;
}

static jlong start(JNIEnv *env, int tx, int rx, int own, speed_t speed, const char *name) {
  uartat *u = calloc(1, sizeof *u);
  *u = (uartat) { tx, rx, own, 250, JNI_FALSE };
  if (!apply(u, makeRaw, speed)) return (jlong)(intptr_t)u;
  fail(env, "java/lang/RuntimeException", "%s: %s", name, strerror(errno));
  if (own) close(tx);
  free(u);
  return 0;
}

static long long now(void) {
  struct timespec ts;
  clock_gettime(CLOCK_MONOTONIC, &ts);
  return ts.tv_sec * 1000LL + ts.tv_nsec / 1000000;
}

static int ready(int fd, long long ms) {
  struct pollfd p = { fd, POLLIN, 0 };
  return poll(&p, 1, (int)ms) > 0 && (p.revents & POLLIN);
}

static void drain(uartat *u) {
  char buf[256];
  while (ready(u->rx, 0) && read(u->rx, buf, sizeof buf) > 0);
}

static int send(JNIEnv *env, uartat *u, jstring data) {
  const char *s = (*env)->GetStringUTFChars(env, data, 0);
  int n = (int)write(u->tx, s, strlen(s));
  (*env)->ReleaseStringUTFChars(env, data, s);
  return n;
}

/* Sends a command after throwing away stale input, so that what is read next is its reply. */
static void ask(JNIEnv *env, uartat *u, jstring cmd) {
  drain(u);
  send(env, u, cmd);
}

/* Reads what arrives until ms have passed, or until search, when given, stands in it. */
static char *readFor(uartat *u, long long ms, const char *search) {
  size_t n = 0, cap = 256;
  char *s = malloc(cap);
  long long end = now() + ms, left;
  s[0] = 0;
  while ((left = end - now()) > 0 && ready(u->rx, left)) {
    if (cap - n < 128) s = realloc(s, cap *= 2);
    ssize_t r = read(u->rx, s + n, cap - n - 1);
    if (r <= 0) break;
    s[n += r] = 0;
    if (search && strstr(s, search)) break;
  }
  return s;
}

/* Hands s to Java, without its CRs while the filter is on, and frees it. */
static jstring reply(JNIEnv *env, uartat *u, char *s) {
  if (u->filterCR) {
    char *to = s;
    for (char *from = s; *from; from++)
      if (*from != '\r') *to++ = *from;
    *to = 0;
  }
  jstring r = (*env)->NewStringUTF(env, s);
  free(s);
  return r;
}

static jboolean answersOK(JNIEnv *env, uartat *u, jstring cmd) {
  ask(env, u, cmd);
  char *s = readFor(u, u->waitMs, "OK");
  jboolean ok = strstr(s, "OK") != NULL;
  free(s);
  return ok;
}

JNIEXPORT jstring J(getVersion)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, UARTAT_VERSION); }

CONSTANT(UARTAT_1FLOW_1CONTROL_1NONE_1get, 0)
CONSTANT(UARTAT_1RESPONSE_1CODE_1OK_1get, 0)
CONSTANT(UARTAT_1RESPONSE_1CODE_1CONNECT_1get, 1)
CONSTANT(UARTAT_1RESPONSE_1CODE_1RING_1get, 2)
CONSTANT(UARTAT_1RESPONSE_1CODE_1NO_1CARRIER_1get, 3)
CONSTANT(UARTAT_1RESPONSE_1CODE_1ERROR_1get, 4)
CONSTANT(UARTAT_1RESPONSE_1CODE_1NO_1DIALTONE_1get, 6)
CONSTANT(UARTAT_1RESPONSE_1CODE_1BUSY_1get, 7)
CONSTANT(UARTAT_1RESPONSE_1CODE_1NO_1ANSWER_1get, 8)

JNIEXPORT jlong J(new_1UARTAT_1_1SWIG_10)(JNIEnv *env, jclass c, jlong tx, jlong rx) {
  char name[64];
  snprintf(name, sizeof name, "descriptors %ld and %ld", (long)tx, (long)rx);
  if (fcntl((int)tx, F_GETFD) < 0 || fcntl((int)rx, F_GETFD) < 0) {
    fail(env, "java/lang/RuntimeException", "%s: %s", name, strerror(errno));
    return 0;
  }
  return start(env, (int)tx, (int)rx, 0, 0, name);
}

JNIEXPORT jlong J(new_1UARTAT_1_1SWIG_11)(JNIEnv *env, jclass c, jstring jpath, jlong baud) {
  const char *path = (*env)->GetStringUTFChars(env, jpath, 0);
  speed_t speed = rate(baud);
  int fd = speed ? open(path, O_RDWR | O_NOCTTY) : (errno = EINVAL, -1);
  jlong p = 0;
  if (fd < 0) fail(env, "java/lang/RuntimeException", "%s: %s", path, strerror(errno));
  else p = start(env, fd, fd, 1, speed, path);
  (*env)->ReleaseStringUTFChars(env, jpath, path);
  return p;
}

JNIEXPORT void J(delete_1UARTAT)(JNIEnv *env, jclass c, jlong p) {
  uartat *u = line(env, p);
  if (!u) return;
  if (u->own) close(u->tx);
  free(u);
}

JNIEXPORT jstring J(UARTAT_1readStr)(JNIEnv *env, jclass c, jlong p, jobject self, jlong maxLen) {
  uartat *u = line(env, p);
  if (!u) return NULL;
  char *s = malloc(maxLen + 1);
  ssize_t n = ready(u->rx, u->waitMs) ? read(u->rx, s, maxLen) : 0;
  s[n > 0 ? n : 0] = 0;
  return reply(env, u, s);
}

JNIEXPORT jint J(UARTAT_1writeStr)(JNIEnv *env, jclass c, jlong p, jobject self, jstring data) {
  uartat *u = line(env, p);
  return u ? send(env, u, data) : 0;
}

JNIEXPORT void J(UARTAT_1setBaudrate)(JNIEnv *env, jclass c, jlong p, jobject self, jlong baud) {
  uartat *u = line(env, p);
  speed_t speed = rate(baud);
  if (u && (!speed || apply(u, setSpeed, speed)))
    fail(env, "java/lang/RuntimeException", "baud rate %ld: %s", (long)baud, strerror(speed ? errno : EINVAL));
}

JNIEXPORT void J(UARTAT_1setResponseWaitTime)(JNIEnv *env, jclass c, jlong p, jobject self, jlong ms) {
  uartat *u = line(env, p);
  if (u) u->waitMs = ms;
}

JNIEXPORT jboolean J(UARTAT_1dataAvailable)(JNIEnv *env, jclass c, jlong p, jobject self, jlong ms) {
  uartat *u = line(env, p);
  return u && ready(u->rx, ms);
}

JNIEXPORT jboolean J(UARTAT_1commandMode)(JNIEnv *env, jclass c, jlong p, jobject self, jstring cmd, jlong times) {
  uartat *u = line(env, p);
  for (jlong i = 0; u && i < times; i++)
    if (answersOK(env, u, cmd)) return JNI_TRUE;
  return JNI_FALSE;
}

JNIEXPORT jboolean J(UARTAT_1inCommandMode)(JNIEnv *env, jclass c, jlong p, jobject self) {
  uartat *u = line(env, p);
  return u && answersOK(env, u, (*env)->NewStringUTF(env, "AT\r"));
}

JNIEXPORT void J(UARTAT_1drain)(JNIEnv *env, jclass c, jlong p, jobject self) {
  uartat *u = line(env, p);
  if (u) drain(u);
}

JNIEXPORT jstring J(UARTAT_1commandWithResponse)(JNIEnv *env, jclass c, jlong p, jobject self, jstring cmd, jlong ms) {
  uartat *u = line(env, p);
  if (!u) return NULL;
  ask(env, u, cmd);
  return reply(env, u, readFor(u, ms, NULL));
}

JNIEXPORT jstring J(UARTAT_1commandWaitFor)(JNIEnv *env, jclass c, jlong p, jobject self, jstring cmd, jlong ms,
                                            jstring searchFor, jlong lookForMs) {
  uartat *u = line(env, p);
  if (!u) return NULL;
  ask(env, u, cmd);
  const char *search = (*env)->GetStringUTFChars(env, searchFor, 0);
  char *s = ready(u->rx, ms) ? readFor(u, lookForMs, search) : calloc(1, 1);
  (*env)->ReleaseStringUTFChars(env, searchFor, search);
  return reply(env, u, s);
}

JNIEXPORT void J(UARTAT_1command)(JNIEnv *env, jclass c, jlong p, jobject self, jstring cmd) {
  uartat *u = line(env, p);
  if (u) send(env, u, cmd);
}

JNIEXPORT jstring J(UARTAT_1stringCR2LF)(JNIEnv *env, jclass c, jlong p, jobject self, jstring str) {
  if (!line(env, p)) return NULL;
  const char *s = (*env)->GetStringUTFChars(env, str, 0);
  char *copy = strdup(s);
  (*env)->ReleaseStringUTFChars(env, str, s);
  for (char *q = copy; *q; q++)
    if (*q == '\r') *q = '\n';
  jstring r = (*env)->NewStringUTF(env, copy);
  free(copy);
  return r;
}

JNIEXPORT void J(UARTAT_1setFlowControl)(JNIEnv *env, jclass c, jlong p, jobject self, jint flow) {
  uartat *u = line(env, p);
  if (u && apply(u, setFlow, flow))
    fail(env, "java/lang/RuntimeException", "flow control %d: %s", (int)flow, strerror(errno));
}

JNIEXPORT jboolean J(UARTAT_1find)(JNIEnv *env, jclass c, jlong p, jobject self, jstring data, jstring search) {
  if (!line(env, p)) return JNI_FALSE;
  const char *d = (*env)->GetStringUTFChars(env, data, 0), *s = (*env)->GetStringUTFChars(env, search, 0);
  jboolean found = strstr(d, s) != NULL;
  (*env)->ReleaseStringUTFChars(env, data, d);
  (*env)->ReleaseStringUTFChars(env, search, s);
  return found;
}

JNIEXPORT void J(UARTAT_1filterCR)(JNIEnv *env, jclass c, jlong p, jobject self, jboolean on) {
  uartat *u = line(env, p);
  if (u) u->filterCR = on;
}
