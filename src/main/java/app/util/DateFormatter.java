package app.util;

public class DateFormatter {

	/**
	 * Turns an ISO-like timestamp into "yyyy-MM-dd HH:mm" by replacing T and dropping seconds;
	 * null gives empty.
	 */
	public static String format(String created) {
		if (created == null) {
			return "";
		}
		String time = created.replace('T', ' ');
		return time.length() > 16 ? time.substring(0, 16) : time;
	}
}
