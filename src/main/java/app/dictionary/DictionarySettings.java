package app.dictionary;

/**
 * The dictionary in use, shared by every tab: 0 en-ko, 1 ko-en, 2 idiom, 3 naver, 4 daum en-ko,
 * 5 daum en-en. The mode buttons write it; search and the lists read it.
 */
public final class DictionarySettings {
	/**
	 * Null until first use; readers that create it get mode 0.
	 */
	public static DictionarySettings INSTANCE;

	public int mode;
}
