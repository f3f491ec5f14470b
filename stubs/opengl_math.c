/* Stand-in for the native library opengl-math, which can't be had: GlMatrix's one native method. */
#include <jni.h>

/* Writes the 4x4 identity into the direct float buffer. */
JNIEXPORT void JNICALL Java_ro_jalmelin_android_opengl_common_GlMatrix_identity(JNIEnv *env, jclass cls, jobject buffer) {
    float *m = (float *) (*env)->GetDirectBufferAddress(env, buffer);
    for (int i = 0; i < 16; i++) {
        m[i] = i % 5 == 0 ? 1.0f : 0.0f;
    }
}
