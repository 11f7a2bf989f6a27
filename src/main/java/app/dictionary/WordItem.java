/*
 * Serializable record of one dictionary entry with history row data, bookmark flag and optional
 * status message.
 */
package app.dictionary;

import java.io.Serializable;

public final class WordItem implements Serializable {
	public int rowId;
	public String word;
	public String pronunciation;
	public String partOfSpeech;
	public String meaning;
	public String message;
	public int language;
	public int bookmarked;
	public int sequence;
}
