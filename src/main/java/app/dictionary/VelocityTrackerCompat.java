/*
 * Reads a pointer's horizontal velocity from a VelocityTracker across platform versions. The
 * implementation is chosen once per process, at class load, from the SDK level.
 */
package app.dictionary;

import android.os.Build;
import android.view.VelocityTracker;

public class VelocityTrackerCompat {

    static VelocityImpl impl;

    static {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new HoneycombImpl();
        } else {
            impl = new BaseImpl();
        }
    }

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return impl.getXVelocity(tracker, pointerId);
    }

    static interface VelocityImpl {
        float getXVelocity(VelocityTracker tracker, int pointerId);
    }

    /**
     * Used below Honeycomb: ignores pointerId and returns the tracker's velocity for its primary
     * pointer.
     */
    static class BaseImpl implements VelocityImpl {

        @Override
        public float getXVelocity(VelocityTracker tracker, int pointerId) {
            return tracker.getXVelocity();
        }

    }

    /**
     * Honeycomb and up passes the pointer id on to VelocityUtil.
     */
    static class HoneycombImpl implements VelocityImpl {

        @Override
        public float getXVelocity(VelocityTracker tracker, int pointerId) {
            return VelocityUtil.getXVelocity(tracker, pointerId);
        }

    }

}
