package app.dictionary;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved form of a back stack entry. Transactions here are never put on a back stack, so an entry
 * carries nothing.
 */
final class BackStackState implements Parcelable {

	/**
	 * Reads nothing, just as writeToParcel writes nothing; the two must change together.
	 */
	BackStackState(Parcel in) {
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flag) {
	}

	/**
	 * Required by Parcelable to rebuild entries from a parcel.
	 */
	public static final Parcelable.Creator<BackStackState> CREATOR = new Parcelable.Creator<BackStackState>() {
		@Override
		public BackStackState createFromParcel(Parcel in) {
			return new BackStackState(in);
		}

		@Override
		public BackStackState[] newArray(int size) {
			return new BackStackState[size];
		}
	};
}
