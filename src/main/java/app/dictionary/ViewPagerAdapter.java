/*
 * Base for pager adapters: subclasses supply the page count and view matching, and must override
 * instantiateItem and destroyItem, which otherwise throw. The update, save and restore hooks do
 * nothing by default.
 */
package app.dictionary;

import android.database.DataSetObservable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

public abstract class ViewPagerAdapter {
    /**
     * Registry of data set observers shared with subclasses.
     */
    DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, BaseFragment baseFragment);

    public BaseFragment instantiateItem(StateHolder stateHolder, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(int itemPosition, BaseFragment baseFragment) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void finishUpdate(BaseFragment baseFragment) {
    }

    public void startUpdate() {
    }

    /**
     * Null means there is no state to save.
     */
    public Bundle saveState() {
        return null;
    }

    public void restoreState(Parcelable savedState, ClassLoader classLoader) {
    }
}
