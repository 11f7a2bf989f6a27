/*
 * Gives scrolling views one edge-glow API across platform versions. A static block picks the
 * implementation once per process from the SDK level: API 14 and up delegates to EdgeEffectHelper,
 * which wraps android.widget.EdgeEffect, while older versions get a no-op implementation. Each
 * instance holds an opaque handle made by the chosen implementation and passes it back on every
 * call.
 */
package app.dictionary;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

public class EdgeEffectCompat {

    /**
     * Opaque handle from impl: an EdgeEffect on API 14 and up, null on older platforms.
     */
    private Object              edgeEffect;

    /**
     * Shared by all instances and fixed when the class loads.
     */
    private static EdgeEffectImpl impl;
    static{
        final int version = Build.VERSION.SDK_INT;
        if ( version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
            impl = new Api14Impl();
        } else {
            impl = new BaseEdgeEffectImpl();
        }
    }

    public EdgeEffectCompat(Context ctx) {
        edgeEffect = impl.createEdgeEffect( ctx );
    }

    public void setSize(int width, int height) {
        impl.setSize(edgeEffect, width, height);
    }

    public boolean isFinished() {
        return impl.isFinished( edgeEffect );
    }

    public void finish() {
        impl.finish( edgeEffect );
    }

    /**
     * deltaDistance goes straight to the platform effect; the result is true on API 14 and up and
     * false below.
     */
    public boolean onPull(float deltaDistance) {
        return impl.onPull(edgeEffect, deltaDistance);
    }

    /**
     * Returns whether the glow has finished after release, as the helper reports it.
     */
    public boolean onRelease() {
        return impl.onRelease(edgeEffect);
    }

    /**
     * Callers use the result to decide whether to keep redrawing; it is false on older platforms.
     */
    public boolean draw(Canvas canvas) {
        return impl.draw(edgeEffect, canvas);
    }

    /**
     * Every method takes the handle made by createEdgeEffect, so implementations keep no
     * per-instance state.
     */
    interface EdgeEffectImpl {
        Object createEdgeEffect(Context context);

        void setSize(Object edgeEffect, int width, int height);

        boolean isFinished(Object edgeEffect);

        void finish(Object edgeEffect);

        boolean onPull(Object edgeEffect, float deltaDistance);

        boolean onRelease(Object edgeEffect);

        boolean draw(Object edgeEffect, Canvas canvas);
        }

        /**
         * Used below API 14: makes a null handle, reports itself finished and never asks for a
         * redraw, so callers draw no edge glow.
         */
        static class BaseEdgeEffectImpl implements EdgeEffectImpl {
                public Object createEdgeEffect(Context context) {
                        return null;
                }

                public void setSize(Object edgeEffect, int width, int height) {
                }

                public boolean isFinished(Object edgeEffect) {
                        return true;
                }

                public void finish(Object edgeEffect) {
                }

                public boolean onPull(Object edgeEffect, float deltaDistance) {
                        return false;
                }

                public boolean onRelease(Object edgeEffect) {
                        return false;
                }

                public boolean draw(Object edgeEffect, Canvas canvas) {
                        return false;
                }
        }

        /**
         * Forwards each call to EdgeEffectHelper, so android.widget.EdgeEffect is named only in
         * that helper.
         */
        static class Api14Impl implements EdgeEffectImpl {

                @Override
                public Object createEdgeEffect(Context context) {
                    return EdgeEffectHelper.create(context);
                }

                @Override
                public void setSize(Object edgeEffect, int width, int height) {
                    EdgeEffectHelper.setSize(edgeEffect, width, height);
                }

                @Override
                public boolean isFinished(Object edgeEffect) {
                    return EdgeEffectHelper.isFinished(edgeEffect);
                }

                @Override
                public void finish(Object edgeEffect) {
                    EdgeEffectHelper.finish(edgeEffect);
                }

                @Override
                public boolean onPull(Object edgeEffect, float deltaDistance) {
                    return EdgeEffectHelper.onPull(edgeEffect, deltaDistance);
                }

                @Override
                public boolean onRelease(Object edgeEffect) {
                    return EdgeEffectHelper.onRelease(edgeEffect);
                }

                @Override
                public boolean draw(Object edgeEffect, Canvas canvas) {
                    return EdgeEffectHelper.draw(edgeEffect, canvas);
                }
        }
}
