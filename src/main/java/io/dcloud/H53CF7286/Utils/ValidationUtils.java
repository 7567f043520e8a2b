package io.dcloud.H53CF7286.Utils;

/**
 * Checks on what the user types in the account forms.
 */
public class ValidationUtils {

	/**
	 * A mainland mobile number: 11 digits, starting 13 to 19.
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/**
	 * True when text has exactly length characters (e.g. a 6-digit SMS code).
	 */
	public static boolean isLength(String text, int length) {
		return text != null && text.length() == length;
	}

	/**
	 * True when text has from min to max characters, both included (e.g. a password of 6 to 12).
	 */
	public static boolean isLength(String text, int min, int max) {
		return text != null && text.length() >= min && text.length() <= max;
	}
}
