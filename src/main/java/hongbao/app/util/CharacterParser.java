/*
 * Maps each character of a string to an initial letter, which is enough for sorting by letter.
 * Characters below 0x80 pass through. Others are encoded to GB2312, and the two bytes are turned
 * into a row-and-position number. That number is then found among the ranges in STARTS. Characters
 * outside all ranges stay unchanged.
 */
package hongbao.app.util;

/**
 * Initial pinyin letters of Chinese text, from the GB2312 position of each character: the level-1
 * hanzi (rows 16-55) are laid out in pinyin order, so a table of where each letter starts gives it.
 * Other characters are kept as they are.
 */
public class CharacterParser {
	/**
	 * STARTS has one more entry than LETTERS has letters, so STARTS[i + 1] always closes the range
	 * of letter i.
	 */
	private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
			3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
	private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
	/**
	 * The class has no per-instance state, so the single instance and the static getFirstSpell
	 * give the same results.
	 */
	private static final CharacterParser INSTANCE = new CharacterParser();

	public static CharacterParser getInstance() {
		return INSTANCE;
	}

	/** The text with each hanzi replaced by its initial letter (enough for the A-Z sort). */
	public String getSelling(String chs) {
		return getFirstSpell(chs);
	}

	public static String getFirstSpell(String chs) {
		StringBuilder sb = new StringBuilder();
		for (char c : chs.toCharArray()) {
			sb.append(initial(c));
		}
		return sb.toString();
	}

	private static char initial(char c) {
		// ASCII letters, digits and punctuation are returned as they are.
		if (c < 0x80) {
			return c;
		}
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			// A character GB2312 cannot hold is encoded as a one-byte replacement, so it skips the
			// lookup and stays as it was.
			if (b.length == 2) {
				// Subtracting 160 from each byte gives row times 100 plus position. For bytes 0xB0
				// and 0xA1, that is 16 * 100 + 1 = 1601, which equals STARTS[0] and so maps to
				// 'a'.
				int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
				for (int i = 0; i < LETTERS.length(); i++) {
					if (code >= STARTS[i] && code < STARTS[i + 1]) {
						return LETTERS.charAt(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}
}
