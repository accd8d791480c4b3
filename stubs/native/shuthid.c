/*
 * Stand-in for libshuthid, the native HID library that brasanex.lib.LibUsb loads, together with the
 * UPS behind it: one simulated HID UPS (vendor 0x0463, or the hex id in the environment setting
 * SHUTHID_VENDOR; product 0x0001). It has a HID descriptor, a report descriptor, feature reports
 * that setReport stores and getReport returns, and index strings. Built by the Maven run into
 * target/native as libshuthid.so and libshuthidAmd.so.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define PRODUCT_ID 0x0001
#define HANDLE 1

/* A UPS: power summary (strings, capacity, AC present, timers, schedule), input, output,
 * battery (voltage, test) and an outlet system of two outlets with their timers. The unit
 * exponent 0x0F (-1) gives tenths. */
static const unsigned char report_desc[] = {
	0x05, 0x84, 0x09, 0x04, 0xA1, 0x01,             /* UPS */
	0x09, 0x24, 0xA1, 0x02,                         /*  PowerSummary */
	0x85, 0x01,
	0x09, 0xFD, 0x09, 0xFE, 0x09, 0xFF,             /*   iManufacturer, iProduct, iSerialNumber */
	0x15, 0x00, 0x26, 0xFF, 0x00, 0x75, 0x08, 0x95, 0x03, 0xB1, 0x03,
	0x05, 0x85, 0x09, 0x66,                         /*   RemainingCapacity */
	0x25, 0x64, 0x95, 0x01, 0xB1, 0x03,
	0x05, 0x84, 0x09, 0x02, 0xA1, 0x02,             /*   PresentStatus */
	0x05, 0x85, 0x09, 0xD0, 0x09, 0x44, 0x09, 0x45, /*    ACPresent, Charging, Discharging */
	0x25, 0x01, 0x75, 0x01, 0x95, 0x03, 0xB1, 0x03,
	0x95, 0x05, 0xB1, 0x03,                         /*    padding */
	0xC0,
	0x05, 0x84, 0x85, 0x02,
	0x09, 0x57, 0x09, 0x56, 0x09, 0x55,             /*   DelayBeforeShutdown, Startup, Reboot */
	0x17, 0xFF, 0xFF, 0xFF, 0xFF, 0x27, 0xFF, 0xFF, 0xFF, 0x7F,
	0x75, 0x20, 0x95, 0x03, 0xB1, 0x02,
	0x09, 0x50,                                     /*   SwitchOnControl */
	0x15, 0x00, 0x25, 0x02, 0x75, 0x08, 0x95, 0x01, 0xB1, 0x02,
	0xC0,
	0x09, 0x1A, 0xA1, 0x02,                         /*  Input */
	0x85, 0x03, 0x09, 0x30, 0x09, 0x32,             /*   Voltage, Frequency */
	0x26, 0xFF, 0x7F, 0x55, 0x0F, 0x75, 0x10, 0x95, 0x02, 0xB1, 0x03,
	0xC0,
	0x09, 0x1C, 0xA1, 0x02,                         /*  Output */
	0x85, 0x04, 0x09, 0x30, 0x09, 0x32, 0x09, 0x31, /*   Voltage, Frequency, Current */
	0x95, 0x03, 0xB1, 0x03,
	0xC0,
	0x09, 0x12, 0xA1, 0x02,                         /*  Battery */
	0x85, 0x05, 0x09, 0x30,                         /*   Voltage */
	0x95, 0x01, 0xB1, 0x03,
	0x09, 0x58, 0x55, 0x00,                         /*   Test */
	0x25, 0x07, 0x75, 0x08, 0xB1, 0x02,
	0xC0,
	0x09, 0x18, 0xA1, 0x02,                         /*  OutletSystem */
	0x09, 0x20, 0xA1, 0x02,                         /*   Outlet 1 */
	0x85, 0x06, 0x09, 0x57, 0x09, 0x56, 0x09, 0x55,
	0x17, 0xFF, 0xFF, 0xFF, 0xFF, 0x27, 0xFF, 0xFF, 0xFF, 0x7F,
	0x75, 0x20, 0x95, 0x03, 0xB1, 0x02,
	0xC0,
	0x09, 0x20, 0xA1, 0x02,                         /*   Outlet 2 */
	0x85, 0x07, 0x09, 0x57, 0x09, 0x56, 0x09, 0x55,
	0x75, 0x20, 0x95, 0x03, 0xB1, 0x02,
	0xC0,
	0xC0,
	0xC0
};

/* feature reports: the id, then the data, little-endian */
struct report { int len; unsigned char data[16]; };
#define NO_TIMER 0xFF, 0xFF, 0xFF, 0xFF
static struct report reports[] = {
	{ 0, { 0 } },
	{ 6, { 1, 1, 2, 3, 100, 0x01 } },                                  /* strings, 100 %, AC present */
	{ 14, { 2, NO_TIMER, NO_TIMER, 0, 0, 0, 0, 0 } },                  /* timers off, reboot 0 s, schedule 0 */
	{ 5, { 3, 0xFC, 0x08, 0xF4, 0x01 } },                              /* 230.0 V, 50.0 Hz */
	{ 7, { 4, 0xFC, 0x08, 0xF4, 0x01, 0x1E, 0x00 } },                  /* 230.0 V, 50.0 Hz, 3.0 A */
	{ 4, { 5, 0x10, 0x01, 6 } },                                       /* 27.2 V, no test */
	{ 13, { 6, NO_TIMER, NO_TIMER, 0, 0, 0, 0 } },
	{ 13, { 7, NO_TIMER, NO_TIMER, 0, 0, 0, 0 } },
};
#define REPORTS ((int)(sizeof(reports) / sizeof(reports[0])))

static const char *strings[] = { "", "Simulated Power", "Simulated UPS 1000", "SIM0001" };

static int vendor_id(void)
{
	const char *v = getenv("SHUTHID_VENDOR");
	return v ? (int)strtol(v, NULL, 16) : 0x0463;
}

JNIEXPORT jlong JNICALL Java_brasanex_lib_LibUsb_open(JNIEnv *env, jobject self, jshortArray matchers, jint pairs)
{
	jshort *m = (*env)->GetShortArrayElements(env, matchers, NULL);
	jlong handle = 0;
	for (int i = 0; i < pairs; i++) {
		if ((m[2 * i] & 0xFFFF) == vendor_id() && (m[2 * i + 1] == -1 || (m[2 * i + 1] & 0xFFFF) == PRODUCT_ID))
			handle = HANDLE;
	}
	(*env)->ReleaseShortArrayElements(env, matchers, m, JNI_ABORT);
	return handle;
}

JNIEXPORT void JNICALL Java_brasanex_lib_LibUsb_close(JNIEnv *env, jobject self, jlong handle)
{
}

JNIEXPORT jshort JNICALL Java_brasanex_lib_LibUsb_getVendorId(JNIEnv *env, jobject self, jlong handle)
{
	return (jshort)vendor_id();
}

JNIEXPORT jshort JNICALL Java_brasanex_lib_LibUsb_getProductId(JNIEnv *env, jobject self, jlong handle)
{
	return (jshort)PRODUCT_ID;
}

/* copies len bytes into the Java buffer, at most bufLen; returns the count */
static jint put(JNIEnv *env, jbyteArray buffer, jint bufLen, const void *data, int len)
{
	if (len > bufLen)
		len = bufLen;
	(*env)->SetByteArrayRegion(env, buffer, 0, len, (const jbyte *)data);
	return len;
}

JNIEXPORT jint JNICALL Java_brasanex_lib_LibUsb_getHidDesc(JNIEnv *env, jobject self, jlong handle, jbyteArray buffer, jint bufLen)
{
	unsigned char desc[9] = { 9, 0x21, 0x10, 0x01, 0, 1, 0x22,
		sizeof(report_desc) & 0xFF, sizeof(report_desc) >> 8 };
	return put(env, buffer, bufLen, desc, sizeof(desc));
}

JNIEXPORT jint JNICALL Java_brasanex_lib_LibUsb_getReportDesc(JNIEnv *env, jobject self, jlong handle, jbyteArray buffer, jint bufLen)
{
	return put(env, buffer, bufLen, report_desc, sizeof(report_desc));
}

JNIEXPORT jint JNICALL Java_brasanex_lib_LibUsb_getReport(JNIEnv *env, jobject self, jlong handle, jint type, jint reportId, jbyteArray buffer, jint bufLen)
{
	if (type != 2 || reportId <= 0 || reportId >= REPORTS)
		return -1;
	return put(env, buffer, bufLen, reports[reportId].data, reports[reportId].len);
}

/* stores a whole feature report; its first byte must be its id */
JNIEXPORT jint JNICALL Java_brasanex_lib_LibUsb_setReport(JNIEnv *env, jobject self, jlong handle, jint type, jint reportId, jbyteArray buffer, jint bufLen)
{
	if (type != 2 || reportId <= 0 || reportId >= REPORTS || bufLen != reports[reportId].len)
		return -1;
	jbyte data[16];
	(*env)->GetByteArrayRegion(env, buffer, 0, bufLen, data);
	if (data[0] != reportId)
		return -1;
	memcpy(reports[reportId].data, data, bufLen);
	return bufLen;
}

JNIEXPORT jint JNICALL Java_brasanex_lib_LibUsb_getIndexString(JNIEnv *env, jobject self, jlong handle, jint index, jbyteArray buffer, jint bufLen)
{
	if (index <= 0 || index >= (jint)(sizeof(strings) / sizeof(strings[0])))
		return -1;
	return put(env, buffer, bufLen, strings[index], strlen(strings[index]));
}
