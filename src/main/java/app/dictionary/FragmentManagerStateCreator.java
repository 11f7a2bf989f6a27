/*
 * Rebuilds a FragmentManagerState through its Parcel constructor and makes typed arrays of it when
 * the state is read back.
 */
package app.dictionary;

import android.os.Parcel;
import android.os.Parcelable;

final class FragmentManagerStateCreator implements Parcelable.Creator<FragmentManagerState> {
	@Override
	public final FragmentManagerState createFromParcel(Parcel in) {
		return new FragmentManagerState(in);
	}

	@Override
	public final FragmentManagerState[] newArray(int size) {
		return new FragmentManagerState[size];
	}
}
