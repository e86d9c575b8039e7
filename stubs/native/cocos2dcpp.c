/*
 * Stand-in for the native library cocos2dcpp (the cocos2d-x engine and the game's C++ code, not
 * part of this project): every JNI entry point that JniTestHelper declares, each logging its name
 * and arguments through android.util.Log under the tag "cocos2dcpp".
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID v = (*env)->GetStaticMethodID(env, log, "v", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, v, (*env)->NewStringUTF(env, "cocos2dcpp"),
                                (*env)->NewStringUTF(env, text));
}

static void sayString(JNIEnv *env, const char *name, jstring value) {
    char text[512];
    const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    snprintf(text, sizeof text, "%s %s", name, chars ? chars : "null");
    if (chars) (*env)->ReleaseStringUTFChars(env, value, chars);
    say(env, text);
}

static void sayInt(JNIEnv *env, const char *name, jint value) {
    char text[128];
    snprintf(text, sizeof text, "%s %d", name, (int) value);
    say(env, text);
}

#define NO_ARGS(name) \
    JNIEXPORT void JNICALL Java_com_obdato_jni_JniTestHelper_##name(JNIEnv *env, jclass c) { say(env, #name); }
#define INT_ARG(name) \
    JNIEXPORT void JNICALL Java_com_obdato_jni_JniTestHelper_##name(JNIEnv *env, jclass c, jint v) { sayInt(env, #name, v); }
#define STRING_ARG(name) \
    JNIEXPORT void JNICALL Java_com_obdato_jni_JniTestHelper_##name(JNIEnv *env, jclass c, jstring v) { sayString(env, #name, v); }

NO_ARGS(smsSuccessed)
NO_ARGS(smsFail)
NO_ARGS(smsCancel)
NO_ARGS(exitApp)
NO_ARGS(closeSound)
INT_ARG(setIsXsPacks)
INT_ARG(setIsHasMoreGame)
INT_ARG(setIsHasGameBBS)
INT_ARG(setIsAotuPacks)
INT_ARG(setHasRegPoint)
INT_ARG(setIsYiCiPay)
INT_ARG(setIsHasSmsPrice)
INT_ARG(setSmsButtonLv)
STRING_ARG(setImeiName)
STRING_ARG(setGps)
STRING_ARG(setGameName)
STRING_ARG(setContactWay)

JNIEXPORT void JNICALL Java_com_obdato_jni_JniTestHelper_setNowDate(JNIEnv *env, jclass c, jint y, jint m, jint d) {
    char text[128];
    snprintf(text, sizeof text, "setNowDate %d-%d-%d", (int) y, (int) m, (int) d);
    say(env, text);
}

JNIEXPORT void JNICALL Java_com_obdato_jni_JniTestHelper_setVersionCode(JNIEnv *env, jclass c, jstring name, jint code) {
    char text[128];
    snprintf(text, sizeof text, "setVersionCode %d", (int) code);
    sayString(env, text, name);
}
