package app.dictionary;

/**
 * Supplies a title for each page position.
 */
public interface ItemTitleProvider {
	/**
	 * Returns the title of the item at {@code position}.
	 * 
	 * @param position the position of the title requested
	 * @return the title of the item at {@code position}
	 */
	public String getTitle(int position);
}
