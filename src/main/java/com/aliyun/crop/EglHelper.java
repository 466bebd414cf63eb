/*
 * Sets up EGL once in the constructor: the default display is initialised, the first config that
 * allows ES2 rendering to pbuffers is chosen, and an ES2 context is created. After that, callers
 * only create pbuffer surfaces and bind them with that context. VideoCropper.start makes one per
 * crop, and as VideoCropperTest shows, CropCallback.onRender stores a surface from it in the
 * cropper's eglSurface.
 */
package com.aliyun.crop;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * Holds the default EGL display, a config and a context, and makes offscreen surfaces current.
 */
class EglHelper {
    private final EGLDisplay display;
    private final EGLConfig config;
    private final EGLContext context;

    EglHelper() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The major version goes to index 0 and the minor version to index 1 of the same array.
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        // At most one config is asked for and the match count is discarded. If nothing matches,
        // configs[0] stays null.
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0);
        config = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // EGL_NO_CONTEXT means the new context shares objects with no other. Client version 2
        // matches the ES2 bit chosen for the config.
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
    }

    EGLSurface createPBufferSurface(int width, int height) {
        int[] attributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        return EGL14.eglCreatePbufferSurface(display, config, attributes, 0);
    }

    void makeCurrent(EGLSurface surface) {
        // The same surface is used for both drawing and reading. EGL binds the context to the
        // calling thread, so rendering must happen on the thread that makes it current.
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }
}
