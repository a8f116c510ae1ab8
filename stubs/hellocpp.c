/*
 * Stand-in for the native game library, libhellocpp.so: it keeps the stored user id and the
 * opening-video flag behind LoginActivity's static native methods. The game's scenes are not
 * rebuilt, so nativeupdateStartScene only says that it was called.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *user_id;
static jboolean opening_video = JNI_FALSE;

JNIEXPORT jboolean JNICALL
Java_com_mimelia_heaventrip_LoginActivity_nativesetOpeningVideo(JNIEnv *env, jclass cls)
{
	opening_video = JNI_TRUE;
	return opening_video;
}

JNIEXPORT jboolean JNICALL
Java_com_mimelia_heaventrip_LoginActivity_nativegetOpeningVideo(JNIEnv *env, jclass cls)
{
	return opening_video;
}

JNIEXPORT void JNICALL
Java_com_mimelia_heaventrip_LoginActivity_nativeloginSuccess(JNIEnv *env, jclass cls, jstring id, jstring pass)
{
	const char *chars = (*env)->GetStringUTFChars(env, id, NULL);
	free(user_id);
	user_id = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, id, chars);
}

JNIEXPORT jstring JNICALL
Java_com_mimelia_heaventrip_LoginActivity_nativegetUserID(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, user_id ? user_id : "");
}

JNIEXPORT void JNICALL
Java_com_mimelia_heaventrip_FrontActivity_nativeupdateStartScene(JNIEnv *env, jclass cls)
{
	printf("nativeupdateStartScene called: no start scene to update here\n");
	fflush(stdout);
}
