/*
 * Static wrappers that cast the opaque handle back to android.widget.EdgeEffect and call it; the
 * handle must come from create, or the casts throw ClassCastException.
 */
package app.dictionary;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

class EdgeEffectHelper {

        public static Object create(Context c) {
            return new EdgeEffect(c);
        }

        public static void setSize(Object obj, int width, int height) {
            ((EdgeEffect)obj).setSize(width, height);
        }

        public static boolean isFinished(Object obj) {
            return ((EdgeEffect)obj).isFinished();
        }

        public static void finish(Object obj) {
            ((EdgeEffect)obj).finish();
        }

        /**
         * Always returns true, so the caller redraws after every pull.
         */
        public static boolean onPull(Object obj, float deltaDistance) {
            ((EdgeEffect)obj).onPull(deltaDistance);
            return true;
        }

        /**
         * Releases the glow, then reports whether it has already finished animating.
         */
        public static boolean onRelease(Object obj) {
            EdgeEffect edgeEffect = (EdgeEffect)obj;
            edgeEffect.onRelease();
            return edgeEffect.isFinished();
        }

        public static boolean draw(Object obj, Canvas canvas) {
            return ((EdgeEffect)obj).draw(canvas);
        }

}
