/*
 * Keeps only the text between "resultStatus={" and the next "}"; the other fields are not read.
 */
package hongbao.app.alipay;

/** The result string of an Alipay payment: resultStatus={..};memo={..};result={..}. */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		int s = rawResult.indexOf("resultStatus={");
		if (s >= 0) {
			s += "resultStatus={".length();
			int e = rawResult.indexOf('}', s);
			// "resultStatus={abc};memo={}" gives "abc". With no closing brace the rest of the
			// string is taken. A null input or a missing key leaves the value null.
			resultStatus = e < 0 ? rawResult.substring(s) : rawResult.substring(s, e);
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
