package com.zallebex.framework.animate.surface;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws the panel's frames while running: each pass updates the timeline to the time since the
 * thread started, then draws onto the holder's canvas and posts it.
 */
final class RenderThread extends Thread {

	private final SurfaceHolder holder;
	private final MobinAnimatePanel panel;
	private volatile boolean running;
	private volatile boolean finished;

	RenderThread(SurfaceHolder holder, MobinAnimatePanel panel) {
		this.holder = holder;
		this.panel = panel;
	}

	void setRunning(boolean running) {
		this.running = running;
	}

	boolean isFinished() {
		return finished;
	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		try {
			while (running) {
				Canvas canvas = holder.lockCanvas();
				try {
					panel.update(System.currentTimeMillis() - startTime);
					panel.drawFrame(canvas);
				} finally {
					if (canvas != null)
						holder.unlockCanvasAndPost(canvas);
				}
				// Without a surface to post to, nothing paces the loop, so it waits a frame.
				if (canvas == null)
					sleep(16);
			}
		} catch (InterruptedException e) {
			// An interrupt ends the loop as a stop does.
		} finally {
			finished = true;
		}
	}
}
