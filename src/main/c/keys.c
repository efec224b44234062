/*
 * The app's JNI library "keys": Constants.mainconfig() returns the API base URL as Base64 text.
 * The value is given by the build (-DMAINCONFIG_B64), so no URL is written here.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_QuaveVex_SoundFX_util_Constants_mainconfig(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return (*env)->NewStringUTF(env, MAINCONFIG_B64);
}
