package app.dictionary;

import android.os.Parcel;

/**
 * Makes a parcelable from a parcel with the class loader its nested state needs.
 */
interface ParcelFactory {
	/**
	 * The class loader resolves classes inside the parcel, such as nested parcelables.
	 */
	Object createFromParcel(Parcel parcel, ClassLoader classLoader);

	Object[] newArray(int size);
}
