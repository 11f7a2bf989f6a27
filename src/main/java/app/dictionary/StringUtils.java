package app.dictionary;

import java.util.regex.Pattern;

/**
 * String helpers for blank checks and truncation.
 */
public final class StringUtils {

	private static final Pattern WHITESPACE_BLOCK = Pattern.compile("\\s+");

	/**
	 * <p>
	 * Checks if a String is not empty (""), not null and not whitespace only.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils.isNotBlank(null) = false
	 * StringUtils.isNotBlank(&quot;&quot;) = false
	 * StringUtils.isNotBlank(&quot; &quot;) = false
	 * StringUtils.isNotBlank(&quot;bob&quot;) = true
	 * StringUtils.isNotBlank(&quot;  bob  &quot;) = true
	 * </pre>
	 * 
	 * @param str the String to check, may be null
	 * @return <code>true</code> if the String is not null, not empty and not whitespace only
	 */
	public static boolean isNotBlank(String str) {
		int strLen;
		// strLen is assigned inside the test. null and "" return false before the scan.
		if (str == null || (strLen = str.length()) == 0) {
			return false;
		}
		for (int i = 0; i < strLen; i++) {
			// Returns at the first non-whitespace character. Character.isWhitespace is false for
			// the no-break space, so a string of only those counts as not blank.
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * <p>
	 * Returns the part of a String before the last occurrence of a separator.
	 * The input string is returned if no such separator is found.
	 * </p>
	 * 
	 * <p>
	 * A <code>null</code> string input will return <code>null</code>. An empty (length()=0) string input will return
	 * the empty string. An empty separator will return the input string.
	 * </p>
	 * 
	 * <pre>
	 * truncateAtLast(null, *)        = null
	 * truncateAtLast(&quot;&quot;, *)          = &quot;&quot;
	 * truncateAtLast(&quot;a&quot;, &quot;.&quot;)      = &quot;a&quot;
	 * truncateAtLast(&quot;cd.ef&quot;, &quot;.&quot;)  = &quot;cd&quot;
	 * truncateAtLast(&quot;cd.ef.&quot;, &quot;.&quot;) = &quot;cd.ef&quot;
	 * truncateAtLast(&quot;abc.&quot;, &quot;.&quot;)   = &quot;abc&quot;
	 * </pre>
	 * 
	 * @param str the String to retrieve the substring from, may be null
	 * @param separator the String to search for
	 * @return the substring before the last occurrence of the separator, <code>null</code> if null String input
	 */
	public static String truncateAtLast(String str, String separator) {
		// A null separator throws NullPointerException, but only when str is non-empty.
		if (str == null || str.length() == 0 || separator.length() == 0) {
			return str;
		}
		
		// Multi-character separators work too: ("a::b::c", "::") gives "a::b".
		int pos = str.lastIndexOf(separator);
		if (pos == -1) {
			return str;
		}
		
		return str.substring(0, pos);
	}
}
