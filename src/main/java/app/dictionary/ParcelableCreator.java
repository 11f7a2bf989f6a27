package app.dictionary;

import android.os.Parcel;

/**
 * Rebuilds saved state from a parcel with the given class loader, so nested parcelables inside it
 * can be restored.
 */
final class ParcelableCreator implements ParcelFactory {
    @Override
    public final Object createFromParcel(Parcel paramParcel, ClassLoader paramClassLoader) {
        return new StateHolder.SavedState(paramParcel, paramClassLoader);
    }

    @Override
    public final Object[] newArray(int paramInt) {
        // Array length comes straight from the caller; no bounds check is done.
        return new StateHolder.SavedState[paramInt];
    }
}
