/* Stand-in for the game engine (libDGLIB, libDG): each native logs its name and arguments
   through android.util.Log with tag DG, and computes nothing else. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void Log(JNIEnv *env, const char *fmt, ...)
{
	char line[512];
	va_list args;
	va_start(args, fmt);
	vsnprintf(line, sizeof line, fmt, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "DG"), (*env)->NewStringUTF(env, line));
}

#define R(name) Java_eu_evrezo_racingultimatefree_MyRenderer_##name
#define M(name) Java_eu_evrezo_racingultimatefree_MogaActivity_##name

JNIEXPORT void JNICALL R(AndroidOnSurfaceChanged)(JNIEnv *env, jobject self, jint w, jint h)
{
	Log(env, "AndroidOnSurfaceChanged %d %d", w, h);
}

JNIEXPORT void JNICALL R(AndroidInit)(JNIEnv *env, jobject self, jint w, jint h, jchar c1, jchar c2, jstring name)
{
	const char *s = (*env)->GetStringUTFChars(env, name, NULL);
	Log(env, "AndroidInit %d %d %c %c %s", w, h, c1, c2, s);
	(*env)->ReleaseStringUTFChars(env, name, s);
}

JNIEXPORT jint JNICALL R(AndroidLoop)(JNIEnv *env, jobject self)
{
	Log(env, "AndroidLoop");
	return 0;
}

JNIEXPORT void JNICALL R(AndroidReLoadAllTextures)(JNIEnv *env, jobject self)
{
	Log(env, "AndroidReLoadAllTextures");
}

JNIEXPORT void JNICALL R(AndroidInAppPurchase)(JNIEnv *env, jobject self, jstring id, jboolean paid)
{
	const char *s = (*env)->GetStringUTFChars(env, id, NULL);
	Log(env, "AndroidInAppPurchase %s %d", s, paid);
	(*env)->ReleaseStringUTFChars(env, id, s);
}

JNIEXPORT void JNICALL M(AndroidAccelerometer)(JNIEnv *env, jobject self, jfloat x, jfloat y, jfloat z)
{
	Log(env, "AndroidAccelerometer %g %g %g", x, y, z);
}

JNIEXPORT void JNICALL M(AndroidSetGamePov)(JNIEnv *env, jobject self, jint type, jboolean touch)
{
	Log(env, "AndroidSetGamePov %d %d", type, touch);
}

JNIEXPORT void JNICALL M(AndroidSetGamePad)(JNIEnv *env, jobject self, jint id, jboolean touch)
{
	Log(env, "AndroidSetGamePad %d %d", id, touch);
}

JNIEXPORT jint JNICALL M(BackFromJava)(JNIEnv *env, jobject self, jint event)
{
	Log(env, "BackFromJava %d", event);
	return 0;
}
