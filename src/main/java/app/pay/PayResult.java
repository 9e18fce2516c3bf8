/*
 * Splits a raw payment result on semicolons and copies the text between each key's "={" and the
 * last "}" into resultStatus, result and memo. parseResult must be called first, or the getters
 * return null.
 */
package app.pay;

import android.text.TextUtils;

/**
 * 支付宝返回结果：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String raw;
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String raw) {
		this.raw = raw;
	}

	public void parseResult() {
		if (TextUtils.isEmpty(raw)) {
			return;
		}
		for (String param : raw.split(";")) {
			// resultStatus is tested before result because it also starts with "result"; in the
			// other order the status would be stored in result.
			if (param.startsWith("resultStatus")) {
				resultStatus = getValue(param, "resultStatus");
			} else if (param.startsWith("result")) {
				result = getValue(param, "result");
			} else if (param.startsWith("memo")) {
				memo = getValue(param, "memo");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Example: "memo={ok}" gives start 6 and end 8, so the value is "ok".
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}
}
