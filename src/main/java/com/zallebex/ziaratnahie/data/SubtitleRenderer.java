/*
 * Loads timed text lines from a raw XML resource and draws one at a time onto a Canvas shown by an
 * ImageView, either the Farsi text (possibly wrapped onto two lines) or the Arabic text.
 * startPlayback starts a thread running PlaybackRunnable, which walks the entries, calls drawEntry
 * and waits between times. stopPlayback sets cancelRequested, which PlaybackRunnable checks after
 * each wait and isSatisfied reports, then spins until running goes false. Text sizes and baselines
 * are fitted once on the first draw from the longest lines and cached in fields. Each line is
 * drawn twice at one spot: red in one typeface, then black in another with some characters
 * stripped.
 */
package com.zallebex.ziaratnahie.data;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.ImageView;

import com.zallebex.framework.animate.surface.timeline.xml.XmlDocumentLoader;
import com.zallebex.framework.animate.surface.timeline.xml.XmlNode;
import com.zallebex.framework.util.Condition;
import com.zallebex.framework.util.FontLoader;
import com.zallebex.framework.util.TextFitter;
import com.zallebex.framework.util.UiHelper;
import com.zallebex.ziaratnahie.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

public final class SubtitleRenderer implements Condition {

	// fields shared with PlaybackRunnable
	volatile boolean running;
	/**
	 * Set only by stopPlayback and cleared again once the playback thread has ended.
	 */
	volatile boolean cancelRequested;
	/**
	 * TimedLine objects in XML order; the playback skip search treats this order as ascending
	 * time.
	 */
	Vector entries;
	/**
	 * Last index drawn by the playback thread; the language setters redraw it so a switch keeps
	 * the current line.
	 */
	int currentIndex;

	private Canvas canvas;
	private Paint paint;
	private ImageView view;
	/**
	 * 0 draws Farsi, 1 draws Arabic; first taken from AppSettings, later changed by the two
	 * setters.
	 */
	private int arabicMode;

	/**
	 * farsiSplitTextSize at -1 marks that the Farsi metrics have not yet been computed.
	 */
	private float farsiSplitTextSize;
	private float farsiSingleTextSize;
	private float arabicTextSize;

	/**
	 * Baselines in pixels; farsiSplitY is for the top half, and the bottom half adds half the
	 * canvas height.
	 */
	private int farsiSingleY;
	private int farsiSplitY;
	private int arabicY;

	private Typeface secondaryTypeface;
	private Typeface primaryTypeface;

	/**
	 * Longest texts by char count; a tie keeps the earlier entry because the test is strict.
	 */
	private String longestFarsi;
	private String longestArabic;

	public SubtitleRenderer(Activity context, Canvas canvas, Paint paint,
			ImageView view) {
		running = false;
		cancelRequested = false;
		farsiSplitTextSize = -1;
		arabicTextSize = -1;

		arabicMode = AppSettings.getInstance(context).isFarsiLanguage() ? 0
				: 1;
		this.canvas = canvas;
		this.paint = paint;
		this.paint.setAntiAlias(true);
		this.view = view;
		entries = new Vector();

		primaryTypeface = FontLoader.getEmatnTypeface(context);
		secondaryTypeface = FontLoader.getMatnTypeface(context);

		InputStream res = context.getResources().openRawResource(
				R.raw.sound_items);
		StringBuffer sb = new StringBuffer();
		// On a read failure the buffer keeps what was read so far, and parsing still runs on it.
		try {
			Reader r = new InputStreamReader(res, "UTF-8");

			int c;
			while ((c = r.read()) != -1) {
				sb.append((char) c);
			}
			r.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			longestFarsi = "";
			longestArabic = "";

			// The text is re-encoded so the parser gets a Reader over an in-memory copy.
			byte[] b = sb.toString().getBytes("UTF-8");
			res = new ByteArrayInputStream(b);

			Reader r = new InputStreamReader(res, "UTF-8");

			XmlNode root = XmlDocumentLoader.parse(r);

			int count = root.children.size();
			for (int i = 0; i < count; i++) {
				XmlNode node = (XmlNode) root.children.elementAt(i);
				String arabic = node.getAttribute("arabic");
				String farsi = node.getAttribute("farsi");

				if (longestArabic.length() < arabic.length())
					longestArabic = arabic;

				if (longestFarsi.length() < farsi.length())
					longestFarsi = farsi;

				// Time is (minute*60+second)*1000, so minute 2, second 5 gives 125000 ms. A bad
				// number throws and ends the loop, keeping the entries added so far.
				entries
						.add(new TimedLine(
								this,
								(Integer.parseInt(node.getAttribute("minute")) * 60 + Integer
										.parseInt(node.getAttribute("second"))) * 1000,
								arabic, farsi));
			}

			r.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the text and drops each of the eight listed characters, keeping the rest in order.
	 */
	public static String stripHarakat(String text) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c != '\u064e' && c != '\u064f' && c != '\u0650' && c != '\u064b' && c != '\u064c'
					&& c != '\u064d' && c != '\u0651' && c != '\u0652')
				sb.append(c);
		}

		return sb.toString();
	}

	// package-private: called from PlaybackRunnable
	synchronized void drawEntry(int id) {
		// Synchronized so a playback draw and a language switch never mix on the shared canvas and
		// paint.
		if (arabicMode == 0) {
			drawFarsi(id);
		} else {
			drawArabic(id);
		}
	}

	// splits long text into two lines; the second element is null for short text
	private static String[] splitIntoLines(String text) {
		// Texts under 45 chars stay on one line, with a null second element.
		if (text.length() < 45)
			return new String[] { text, null };

		StringBuilder line1 = new StringBuilder();
		StringBuilder line2 = new StringBuilder();
		StringBuilder current = new StringBuilder();

		int p;
		// Words closed by a space before index 45 go to line1, and the rest go to line2. E.g. 40
		// 'a's, a space, then 9 'b's give {40 'a's, 9 'b's}. With no space in the first 45 chars,
		// line1 is empty.
		for (p = 0; p < 45; p++) {
			char c = text.charAt(p);

			if (c == ' ') {
				if (line1.length() + current.length() >= 45) {
					line2.append(current.toString());
					current.setLength(0);
					break;
				}

				if (line1.length() > 0)
					line1.append(' ');
				line1.append(current.toString());
				current.setLength(0);
			} else {
				current.append(c);
			}
		}

		for (; p < text.length(); p++) {
			char c = text.charAt(p);

			if (c == ' ') {
				if (line2.length() > 0)
					line2.append(' ');
				line2.append(current.toString());
				current.setLength(0);
			} else {
				current.append(c);
			}
		}

		if (current.length() > 0) {
			if (line2.length() > 0)
				line2.append(' ');
			line2.append(current.toString());
		}

		return new String[] { line1.toString(), line2.toString() };
	}

	private void drawFarsi(int id) {
		// Side margin is 1.5% of the width, e.g. 12 px on an 800 px canvas.
		int BORDER = (int) (canvas.getWidth() * 0.015);

		String[] lines = splitIntoLines(((TimedLine) entries.elementAt(id)).farsiText);

		canvas.drawColor(Color.WHITE);

		paint.setTypeface(primaryTypeface);
		// Called after the primary typeface is set, so the cached sizes are fitted with it.
		computeTextMetrics(BORDER);

		paint.setTextSize(lines[1] == null ? farsiSingleTextSize
				: farsiSplitTextSize);
		String text = lines[0];
		// Centred using the primary typeface width; the black stripped layer reuses this lpad so
		// both layers share a left edge.
		float lpad = (canvas.getWidth() - paint.measureText(text)) / 2.0f;
		paint.setColor(Color.RED);
		canvas.drawText(text, lpad, lines[1] == null ? farsiSingleY
				: farsiSplitY, paint);

		paint.setTypeface(secondaryTypeface);
		paint.setColor(Color.BLACK);
		canvas.drawText(stripHarakat(text), lpad, lines[1] == null ? farsiSingleY
				: farsiSplitY, paint);

		if (lines[1] != null) {
			text = lines[1];
			paint.setTypeface(primaryTypeface);
			lpad = (canvas.getWidth() - paint.measureText(text)) / 2.0f;
			paint.setColor(Color.RED);
			canvas.drawText(text, lpad, canvas.getHeight() / 2 + farsiSplitY,
					paint);

			paint.setTypeface(secondaryTypeface);
			paint.setColor(Color.BLACK);
			canvas.drawText(stripHarakat(text), lpad, canvas.getHeight() / 2
					+ farsiSplitY, paint);
		}

		// postInvalidateDelayed works from the playback thread; the view repaints about 700 ms
		// later.
		view.postInvalidateDelayed(700);
	}

	private void computeTextMetrics(int BORDER) {
		if (farsiSplitTextSize == -1) {
			// Both Farsi sizes are fitted to the first line of the longest Farsi text. The split
			// size gets half the height and the single size the full height.
			String[] lns = splitIntoLines(longestFarsi);

			TextFitter.instance.fitText(paint, lns[0], canvas
					.getWidth()
					- BORDER * 2, canvas.getHeight() / 2);
			farsiSplitTextSize = paint.getTextSize();

			Rect rect = new Rect();
			String wideText = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0640\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u200c\u062d\u0652\u0645\u064e\u0640\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u200c\u062d\u0650\u064a\u0645\u0650";
			paint.getTextBounds(wideText, 0, wideText.length(), rect);
			// Centres the bounds of a fixed sample string in the top half, and rect.top (negative)
			// pushes the baseline down. E.g. height 400, rect height 60, top -45: (200-60)/2+45 =
			// 115.
			farsiSplitY = (canvas.getHeight() / 2 - rect.height()) / 2
					- rect.top;

			TextFitter.instance.fitText(paint, lns[0], canvas
					.getWidth()
					- BORDER * 2, canvas.getHeight());
			farsiSingleTextSize = paint.getTextSize();

			wideText = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0640\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u200c\u062d\u0652\u0645\u064e\u0640\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u200c\u062d\u0650\u064a\u0645\u0650";
			paint.getTextBounds(wideText, 0, wideText.length(), rect);
			// Same centring over the full height: (400-60)/2+45 = 215 for the numbers above.
			farsiSingleY = (canvas.getHeight() - rect.height()) / 2 - rect.top;
		}

		// fitText leaves the fitted size in paint, so callers must set their own size afterwards,
		// as both draw methods do.
		if (arabicTextSize == -1) {
			TextFitter.instance.fitText(paint, longestArabic, canvas
					.getWidth()
					- BORDER * 2, canvas.getHeight());
			arabicTextSize = paint.getTextSize();

			Rect rect = new Rect();
			String wideText = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0640\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u200c\u062d\u0652\u0645\u064e\u0640\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u200c\u062d\u0650\u064a\u0645\u0650";
			paint.getTextBounds(wideText, 0, wideText.length(), rect);
			arabicY = (canvas.getHeight() - rect.height()) / 2 - rect.top;
		}
	}

	private void drawArabic(int id) {
		int BORDER = (int) (canvas.getWidth() * 0.015);

		String text = ((TimedLine) entries.elementAt(id)).arabicText;

		canvas.drawColor(Color.WHITE);

		paint.setTypeface(primaryTypeface);

		computeTextMetrics(BORDER);
		paint.setTextSize(arabicTextSize);
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);

		paint.setColor(Color.RED);
		float lpad = (canvas.getWidth() - paint.measureText(text)) / 2.0f;
		// Arabic always uses one line at the full-height baseline, with no wrapping.
		canvas.drawText(text, lpad, arabicY, paint);

		paint.setTypeface(secondaryTypeface);
		paint.setColor(Color.BLACK);
		canvas.drawText(stripHarakat(text), lpad, arabicY, paint);

		view.postInvalidateDelayed(700);
	}

	public final void startPlayback(int currTime) {
		// Set here too, so a stopPlayback right after this waits for the new thread.
		running = true;
		new Thread(new PlaybackRunnable(this, currTime)).start();
	}

	@Override
	public final boolean isSatisfied() {
		// Passed as the Condition to UiHelper.waitUntil by PlaybackRunnable, exposing the cancel
		// flag to that wait.
		return cancelRequested;
	}

	public final void stopPlayback() {
		this.cancelRequested = true;
		// Blocks the caller until the playback thread ends; it returns at once if nothing is
		// running.
		while (running) {
			UiHelper.pause();
		}
		// Cleared after the thread exits so the next startPlayback is not cancelled at once.
		cancelRequested = false;
	}

	public final synchronized void setArabicContent() {
		arabicMode = 1;
		drawArabic(this.currentIndex);
	}

	public final synchronized void setFarsiContent() {
		arabicMode = 0;
		drawFarsi(this.currentIndex);
	}

}
