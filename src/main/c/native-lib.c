/* native-lib: Constant.baseAppUrl() returns the backend's base URL from the WALLPAPER_BASE_URL setting. */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_prisanex_crocodilewallpaper_Constant_baseAppUrl(JNIEnv *env, jclass clazz) {
    const char *url = getenv("WALLPAPER_BASE_URL");
    return (*env)->NewStringUTF(env, url != NULL && url[0] != '\0' ? url : "http://127.0.0.1:8089/");
}
