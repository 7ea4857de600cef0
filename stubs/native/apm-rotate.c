/*
 * Stand-in for libapm-rotate.so, the native video-rotate plugin of the live-video SDK that
 * cytetia.videorotate.RotateJniHelper loads (System.loadLibrary("apm-rotate")) and DisplayRender uses.
 * The original rotates one camera's frames inside the SDK; there is no SDK pipeline here, so this
 * plain stand-in only keeps the state the Java side sets (current uid, rotate flag) and hands out
 * non-zero render handles. Built with gcc for the host: gcc -shared -fPIC -I$JAVA_HOME/include
 * -I$JAVA_HOME/include/linux -o libapm-rotate.so apm-rotate.c
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    int width;
    int height;
    long frames;
} render_engine;

static int current_uid = 0;
static int rotate_enabled = 0;
static int initialised = 0;
static int texture_ready = 0;

JNIEXPORT void JNICALL Java_cytetia_videorotate_RotateJniHelper_init(JNIEnv *env, jclass clazz, jobject object) {
    (void) env; (void) clazz; (void) object;
    initialised = 1;
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_RotateJniHelper_initTexture(JNIEnv *env, jclass clazz, jobject object) {
    (void) env; (void) clazz; (void) object;
    texture_ready = 1;
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_RotateJniHelper_setCurrentUid(JNIEnv *env, jclass clazz, jint uid) {
    (void) env; (void) clazz;
    current_uid = uid;
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_RotateJniHelper_enableRotate(JNIEnv *env, jclass clazz, jboolean enable) {
    (void) env; (void) clazz;
    rotate_enabled = enable ? 1 : 0;
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_RotateJniHelper_destroyTexture(JNIEnv *env, jclass clazz) {
    (void) env; (void) clazz;
    texture_ready = 0;
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_RotateJniHelper_destroyView(JNIEnv *env, jclass clazz) {
    (void) env; (void) clazz;
    initialised = 0;
    current_uid = 0;
    rotate_enabled = 0;
}

JNIEXPORT jlong JNICALL Java_cytetia_videorotate_DisplayRender_nativeInit(JNIEnv *env, jobject thiz, jobject surface, jint width, jint height) {
    (void) env; (void) thiz; (void) surface;
    render_engine *engine = (render_engine *) calloc(1, sizeof(render_engine));
    if (engine == NULL) {
        return 0;
    }
    engine->width = width;
    engine->height = height;
    return (jlong) (intptr_t) engine;
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_DisplayRender_nativeProcess(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
}

JNIEXPORT void JNICALL Java_cytetia_videorotate_DisplayRender_nativeRelease(JNIEnv *env, jobject thiz, jlong handle) {
    (void) env; (void) thiz;
    if (handle != 0) {
        free((render_engine *) (intptr_t) handle);
    }
}
