package com.zallebex.ziaratnahie.data;

import com.zallebex.framework.util.UiHelper;

final class PlaybackRunnable implements Runnable {

	final SubtitleRenderer renderer;
	private final int currTime;

	PlaybackRunnable(SubtitleRenderer renderer, int currTime) {
		this.renderer = renderer;
		this.currTime = currTime;
	}

	@Override
	public final void run() {
		// stopPlayback spins on this flag until run returns.
		renderer.running = true;

		int prevTime = currTime;

		// skip entries that are before currTime
		int numEntries = renderer.entries.size();
		int i;
		for (i = 0; i < numEntries; i++) {
			if (((TimedLine) renderer.entries.elementAt(i)).timeMillis >= currTime)
				break;
		}

		// past the last entry: start from the last one
		if (i == numEntries)
			i = -1;
		// If currTime is past every entry, only the last entry is shown.
		i = i == -1 ? numEntries - 1 : i;

		// draw and sleep all the way until the end or until cancelled
		for (; i < numEntries; i++) {
			// Each entry is drawn before its own time and stays shown until its timestamp.
			// Example: currTime 3000 with entries at 5000 and 9000 shows entry 0 for 2000 ms, then
			// entry 1 for 4000 ms.
			renderer.drawEntry(i);
			// keep track
			renderer.currentIndex = i;

			UiHelper.waitUntil(((TimedLine) renderer.entries.elementAt(i)).timeMillis - prevTime, renderer);

			prevTime = ((TimedLine) renderer.entries.elementAt(i)).timeMillis;
			if (renderer.cancelRequested)
				break;
		}
		renderer.running = false;
	}
}
