/*
 * Picks at class load, from the running SDK level, one implementation that answers over-scroll and
 * horizontal-scroll queries for a View; the static methods forward to it. Below Gingerbread,
 * over-scroll is NEVER and no view scrolls horizontally. Gingerbread asks OverScrollCompat, and
 * Ice Cream Sandwich and later also ask ScrollCompat about horizontal scrolling.
 */
package app.dictionary;

import android.os.Build;
import android.view.View;

public class ViewCompat {
  
  interface ViewCompatImpl {
    public int getOverScrollMode(View view);
    public boolean canScrollHorizontally(View view, int direction);
  }
  
  static class BaseImpl implements ViewCompatImpl {

    @Override
    public boolean canScrollHorizontally(View view, int direction) {
      return false;
    }

    @Override
    public int getOverScrollMode(View view) {
      // Used where the platform has no over-scroll mode.
      return View.OVER_SCROLL_NEVER;
    }
  }
  
  static class GingerbreadImpl extends BaseImpl {

    @Override
    public int getOverScrollMode(View view) {
      return OverScrollCompat.getOverScrollMode(view);
    } 
  }
  
  static class IcsImpl extends GingerbreadImpl {
    @Override
    public boolean canScrollHorizontally(View view, int direction) {
      return ScrollCompat.canScrollHorizontally(view, direction);
    }
  }
  
  /**
   * Assigned in the static block below.
   */
  static ViewCompatImpl IMPL;
  
  static {
    int version = Build.VERSION.SDK_INT;
    if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      IMPL = new IcsImpl();
    else if (version >= Build.VERSION_CODES.GINGERBREAD)
      IMPL = new GingerbreadImpl();
    else
      IMPL = new BaseImpl();
  }
  
  public static boolean canScrollHorizontally(View view, int direction) {
    return IMPL.canScrollHorizontally(view, direction);
  }
 
  public static int getOverScrollMode(View view) {
    return IMPL.getOverScrollMode(view);
  }
}
