/*
 * Colours every occurrence of each keyword in a text with one colour. The text is searched from
 * the start of each match's end, so overlapping matches are coloured only once: "aa" in "aaa"
 * colours positions 0 to 2.
 */
package hongbao.app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class KeywordUtil {

	/** The text with every occurrence of each keyword drawn in color. */
	public static SpannableString matcherSearchTitle(int color, String text, String[] keywords) {
		SpannableString s = new SpannableString(text == null ? "" : text);
		// A null text still gives an empty, uncoloured SpannableString rather than null.
		if (text == null || keywords == null) {
			return s;
		}
		for (String k : keywords) {
			// An empty keyword would match at the same index forever, so it is skipped.
			if (k == null || k.length() == 0) {
				continue;
			}
			for (int i = text.indexOf(k); i >= 0; i = text.indexOf(k, i + k.length())) {
				s.setSpan(new ForegroundColorSpan(color), i, i + k.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return s;
	}
}
