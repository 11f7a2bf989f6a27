/*
 * Captures one fragment's class name, index, ids, tag, flags and arguments so they can be
 * flattened into a Parcel and rebuilt. The first constructor copies these from a live BaseFragment
 * but leaves savedFragmentState unset. The Parcel constructor reads the values in exactly the
 * order writeToParcel writes them, so any field added to one side must be added to the other in
 * the same position.
 */
package app.dictionary;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class FragmentState implements Parcelable
{
  final String className;
  final int containerId;
  final boolean detached;
  final boolean fromLayout;
  final int fragmentId;
  final int index;
  /**
   * Neither constructor sets this field.
   */
  BaseFragment instance;
  final Bundle arguments;
  Bundle savedFragmentState;
  final String tag;
  final boolean retainInstance;

  public FragmentState(BaseFragment frag)
  {
    this.className = frag.getClass().getName();
    this.index = frag.index;
    this.fromLayout = frag.fromLayout;
    this.fragmentId = frag.fragmentId;
    this.containerId = frag.containerId;
    this.tag = frag.tag;
    this.retainInstance = frag.retainInstance;
    this.detached = frag.detached;
    this.arguments = frag.arguments;
  }

  public FragmentState(Parcel in) {
    this.className = in.readString();
    this.index = in.readInt();
    // Booleans travel as ints, written below as 1 for true and 0 for false; any non-zero value
    // reads back as true.
    this.fromLayout = (in.readInt() != 0);
    this.fragmentId = in.readInt();
    this.containerId = in.readInt();
    this.tag = in.readString();
    this.retainInstance = (in.readInt() != 0);
    this.detached = (in.readInt() != 0);
    this.arguments = in.readBundle();
    this.savedFragmentState = in.readBundle();
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flag) {
    dest.writeString(this.className);
    dest.writeInt(this.index);
    dest.writeInt(this.fromLayout ? 1 : 0);
    dest.writeInt(this.fragmentId);
    dest.writeInt(this.containerId);
    dest.writeString(this.tag);
    dest.writeInt(this.retainInstance ? 1 : 0);
    dest.writeInt(this.detached ? 1 : 0);
    dest.writeBundle(this.arguments);
    dest.writeBundle(this.savedFragmentState);
  }
  
  public static final Parcelable.Creator<FragmentState> CREATOR = new FragmentStateCreator();
  
}
