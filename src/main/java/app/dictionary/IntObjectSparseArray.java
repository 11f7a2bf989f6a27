/*
 * Keys are kept sorted in mKeys[0..mSize), with values at the same indices in mValues, and every
 * lookup uses binary search. A delete only writes the DELETED marker and sets mGarbage. gc later
 * packs the live entries to the front. The index-based accessors run gc first, and put runs it
 * when a full array still holds deleted slots.
 */
package app.dictionary;

// int 키에서 객체로의 희소 배열. 삭제는 표시만 해두고 나중에 압축한다.
final class IntObjectSparseArray<E> {
	static final Object DELETED = new Object();
	boolean mGarbage = false;
	private int[] mKeys;
	Object[] mValues;
	int mSize;

	private IntObjectSparseArray(int initialCapacity) {
		// The default capacity of 10 becomes 40 and rounds up to 52 (64 − 12), then back down to
		// 13 slots.
		int n = idealIntArraySize(initialCapacity * 4) / 4;
		this.mKeys = new int[n];
		this.mValues = new Object[n];
		this.mSize = 0;
	}

	public IntObjectSparseArray() {
		this(10);
	}

	public final E firstValue() {
		// This looks up key 0, not the entry at index 0.
		return get(0);
	}

	public final E get(int key) {
		int i = IntObjectSparseArray.binarySearch(this.mKeys, this.mSize, key);
		if ((i < 0) || (this.mValues[i] == DELETED)) {
			return null;
		}

		return (E) this.mValues[i];
	}

	public final void delete(int key) {
		int i = IntObjectSparseArray.binarySearch(this.mKeys, this.mSize, key);

		// Deleting a missing or already-deleted key changes nothing.
		if ((i >= 0) && (this.mValues[i] != DELETED)) {
			this.mValues[i] = DELETED;
			this.mGarbage = true;
		}
	}

	final void gc() {
		int n = this.mSize;
		int o = 0;
		int[] keys = this.mKeys;
		Object[] values = this.mValues;

		for (int i = 0; i < n; i++) {
			Object val = values[i];
			if (val != DELETED) {
				if (i != o) {
					keys[o] = keys[i];
				}
				values[o] = val;
				o++;
			}
		}

		this.mGarbage = false;
		this.mSize = o;
	}

	public final void put(int key, E value) {
		int i = binarySearch(this.mKeys, this.mSize, key);
		if (i >= 0) {
			this.mValues[i] = value;
		} else {
			i = ~i;
			// A deleted slot at the insertion point is reused in place, and sorted order is kept.
			if ((i < this.mSize) && (this.mValues[i] == DELETED)) {
				this.mKeys[i] = key;
				this.mValues[i] = value;
			} else {
				// Packing is done only when the array is full and holds garbage. The insertion
				// point is found again because gc moves indices.
				if ((this.mGarbage) && (this.mSize >= this.mKeys.length)) {
					gc();
					i = ~binarySearch(this.mKeys, this.mSize, key);
				}
				if (this.mSize >= this.mKeys.length) {
					// Growth example: at size 13, (14 × 4) = 56 rounds to 116, giving 29 slots.
					int n = idealIntArraySize((this.mSize + 1) * 4) / 4;
					int[] nkeys = new int[n];
					Object[] nvalues = new Object[n];
					System.arraycopy(this.mKeys, 0, nkeys, 0, this.mKeys.length);
					System.arraycopy(this.mValues, 0, nvalues, 0, this.mValues.length);
					this.mKeys = nkeys;
					this.mValues = nvalues;
				}
				// Entries from i onward shift one place to the right to open the slot.
				if (this.mSize - i != 0) {
					// 어레이의 인덱스 이후 값을 하나씩 뒤로 민다.
					final int[] keys = this.mKeys;
					System.arraycopy(keys, i, keys, i + 1, this.mSize - i);
					final Object[] values = this.mValues;
					System.arraycopy(values, i, values, i + 1, this.mSize - i);
				}
				this.mKeys[i] = key;
				this.mValues[i] = value;
				this.mSize += 1;
			}
		}
	}

	public final int size() {
		if (this.mGarbage) {
			gc();
		}

		return this.mSize;
	}

	public final int keyAt(int index) {
		if (this.mGarbage) {
			gc();
		}

		return this.mKeys[index];
	}

	public final E valueAt(int index) {
		if (this.mGarbage) {
			gc();
		}

		return (E) this.mValues[index];
	}

	public final int indexOfKey(int key) {
		if (this.mGarbage) {
			gc();
		}

		return binarySearch(this.mKeys, this.mSize, key);
	}

	/**
	 * Only the values are nulled. Old keys stay but fall outside mSize.
	 */
	public final void clear() {
		int n = this.mSize;
		Object[] values = this.mValues;

		for (int i = 0; i < n; i++) {
			values[i] = null;
		}
		this.mSize = 0;
		this.mGarbage = false;
	}

	/**
	 * This returns the match index or ~insertionPoint. For keys [2, 5, 9], searching 6 gives hi =
	 * 2 and returns ~2, which is −3.
	 */
	private static int binarySearch(int[] a, int size, int value) {
		int lo = -1;
		int hi = size;
		while (hi - lo > 1) {
			int mid = (hi + lo) / 2;
			if (a[mid] < value)
				lo = mid;
			else {
				hi = mid;
			}
		}
		if (hi == size)
			return ~size;
		if (a[hi] == value) {
			return hi;
		}
		return ~hi;
	}

	private static int idealIntArraySize(int need) {
		for (int i = 4; i < 32; i++) {
			// This returns the first value of the form 2^i − 12 that holds need. A larger need is
			// returned unchanged.
			if (need <= (1 << i) - 12) {
				return (1 << i) - 12;
			}
		}

		return need;
	}
}
