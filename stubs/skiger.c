/*
 * Stand-in for libskiger, the app's native renderer. It implements each native method of
 * com.android.skiger.SkigerLib and writes one line with its arguments to stderr; it draws nothing.
 */
#include <jni.h>
#include <stdio.h>

#define SKIGER(name) JNIEXPORT void JNICALL Java_com_android_skiger_SkigerLib_##name

SKIGER(DecodeTexture)(JNIEnv *env, jclass cls, jbyteArray data, jint width, jint height)
{
	jsize length = data ? (*env)->GetArrayLength(env, data) : 0;
	fprintf(stderr, "skiger: DecodeTexture(%d bytes, %d, %d)\n", (int)length, (int)width, (int)height);
}

SKIGER(OnFrameRender)(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "skiger: OnFrameRender()\n");
}

SKIGER(RequestSaveTexture)(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "skiger: RequestSaveTexture()\n");
}

SKIGER(OnCreateDevice)(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "skiger: OnCreateDevice()\n");
}

SKIGER(OnResetDevice)(JNIEnv *env, jclass cls, jint width, jint height)
{
	fprintf(stderr, "skiger: OnResetDevice(%d, %d)\n", (int)width, (int)height);
}

SKIGER(SetRenderType)(JNIEnv *env, jclass cls, jint type)
{
	fprintf(stderr, "skiger: SetRenderType(%d)\n", (int)type);
}

SKIGER(SetFrameType)(JNIEnv *env, jclass cls, jint frameType)
{
	fprintf(stderr, "skiger: SetFrameType(%d)\n", (int)frameType);
}

SKIGER(SetRenderConfig)(JNIEnv *env, jclass cls, jint mode, jfloat r, jfloat g)
{
	fprintf(stderr, "skiger: SetRenderConfig(%d, %f, %f)\n", (int)mode, (double)r, (double)g);
}

SKIGER(SetRenderMode)(JNIEnv *env, jclass cls, jint mode)
{
	fprintf(stderr, "skiger: SetRenderMode(%d)\n", (int)mode);
}

SKIGER(SetRenderRatio)(JNIEnv *env, jclass cls, jfloat ratio)
{
	fprintf(stderr, "skiger: SetRenderRatio(%f)\n", (double)ratio);
}

SKIGER(SetRenderTextureSize)(JNIEnv *env, jclass cls, jint width, jint height)
{
	fprintf(stderr, "skiger: SetRenderTextureSize(%d, %d)\n", (int)width, (int)height);
}
