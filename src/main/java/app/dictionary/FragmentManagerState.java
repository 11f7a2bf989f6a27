/*
 * Holds a snapshot of a fragment manager as three arrays (fragment states, added indices and back
 * stack entries) and moves it through a Parcel. The Parcel constructor must read the arrays in the
 * same order that writeToParcel writes them.
 */
package app.dictionary;

import android.os.Parcel;
import android.os.Parcelable;

final class FragmentManagerState implements Parcelable {
  FragmentState[] active;
  int[] added;
  BackStackState[] backStack;

  public FragmentManagerState() {
  }

  public FragmentManagerState(Parcel in) {
    this.active = in.createTypedArray(FragmentState.CREATOR);
    this.added = in.createIntArray();
    this.backStack = in.createTypedArray(BackStackState.CREATOR);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flag) {
    dest.writeTypedArray(this.active, flag);
    dest.writeIntArray(this.added);
    dest.writeTypedArray(this.backStack, flag);
  }
  
  public static final Parcelable.Creator<FragmentManagerState> CREATOR = new FragmentManagerStateCreator();
  

}
