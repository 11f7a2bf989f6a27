/*
 * Returns one pointer's horizontal velocity by delegating directly to its VelocityTracker.
 */
package app.dictionary;

import android.view.VelocityTracker;

class VelocityUtil
{
    public static float getXVelocity(VelocityTracker velocityTracker, int pointerId)
    {
        return velocityTracker.getXVelocity(pointerId);
    }
}
