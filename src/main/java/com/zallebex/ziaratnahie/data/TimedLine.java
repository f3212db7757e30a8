/*
 * One subtitle entry: its time in milliseconds from the XML minute and second, plus its Arabic and
 * Farsi text.
 */
package com.zallebex.ziaratnahie.data;

final class TimedLine {
	public int timeMillis;
	public String arabicText, farsiText;

	final SubtitleRenderer owner;

	public TimedLine(SubtitleRenderer owner, int timeMillis, String arabicText,
			String farsiText) {
		this.owner = owner;
		this.timeMillis = timeMillis;
		this.arabicText = arabicText;
		this.farsiText = farsiText;
	}
}
