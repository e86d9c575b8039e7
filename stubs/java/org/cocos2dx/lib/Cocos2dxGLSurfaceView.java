/*
 * Stand-in for cocos2d-x's Cocos2dxGLSurfaceView: it publishes itself for the JNI bridge and, as
 * it has no render thread, runs queued events at once on the caller's thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceViewForJni;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        mCocos2dxGLSurfaceViewForJni = this;
    }

    @Override
    public void queueEvent(Runnable r) {
        r.run();
    }
}
