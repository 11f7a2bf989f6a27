/*
 * Ease-out curve (t−1)^5+1: 0 gives 0, 1 gives 1, and 0.5 gives 0.96875.
 */
package app.dictionary;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        float f = input - 1.0f;
        return f * f * f * f * f + 1.0f;
    }
}
