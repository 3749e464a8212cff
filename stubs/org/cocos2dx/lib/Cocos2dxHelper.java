// Stand-in for the Cocos2d-x engine's helper, which no registry serves: runs a task on the
// running engine activity's "GL thread" (the main thread here).
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(runnable);
    }
}
