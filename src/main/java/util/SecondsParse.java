/*
 * Formats a second count as hours:minutes:seconds, so 3725 becomes 01:02:05; negative input is
 * clamped to 00:00:00.
 */
package util;

public class SecondsParse {

	public static String formatSeconds(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}
}
