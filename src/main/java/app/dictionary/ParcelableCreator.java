/*
 * Factory that rebuilds StateHolder.SavedState objects from a Parcel with the given class loader,
 * and makes typed arrays of them when state is unparceled.
 */
package app.dictionary;

import android.os.Parcel;

final class ParcelableCreator implements ParcelFactory {
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new StateHolder.SavedState(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StateHolder.SavedState[size];
    }
}
