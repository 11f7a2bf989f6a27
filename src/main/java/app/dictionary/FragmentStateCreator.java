/*
 * Rebuilds a FragmentState through its Parcel constructor and makes typed arrays of it when the
 * state is read back.
 */
package app.dictionary;

import android.os.Parcel;
import android.os.Parcelable;

final class FragmentStateCreator implements Parcelable.Creator<FragmentState> {
	@Override
	public final FragmentState createFromParcel(Parcel in) {
		return new FragmentState(in);
	}

	@Override
	public final FragmentState[] newArray(int size) {
		return new FragmentState[size];
	}
}
