/*
 * SurfaceView that owns a render thread for one timeline: creating the surface starts a
 * RenderThread, and destroying it stops and joins that thread. Frames come through update, which
 * forwards the time to the timeline, and drawFrame, which paints the background stretched over the
 * canvas and then the timeline's objects. stopRendering is synchronized because both
 * surfaceDestroyed and the timeline's end-of-scene task call it.
 */
package com.zallebex.framework.animate.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zallebex.framework.util.UiHelper;

public class MobinAnimatePanel extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = MobinAnimatePanel.class.getSimpleName();
	private RenderThread renderThread;
	private Paint paint;
	private Rect dstRect;
	private AnimateTimeline timeline;
	private Rect srcRect;
	private Bitmap background;
	private String name;

	public MobinAnimatePanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MobinAnimatePanel(Context context, AnimateTimeline timeline, Bitmap background) {
		super(context);
		this.timeline = timeline;
		this.background = background;
		init();
	}

	private void init() {
		paint = new Paint();

		// setLayerType exists only from API 11, so older versions skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setLayerType(View.LAYER_TYPE_NONE, null);
		setKeepScreenOn(true);
		getHolder().addCallback(this);
		setFocusable(true);
	}

	/**
	 * Each call creates a new thread, and surfaceCreated calls this every time the surface is
	 * created again.
	 */
	public final void startRendering() {
		renderThread = new RenderThread(getHolder(), this);
		renderThread.setRunning(true);
		renderThread.start();
	}

	public final void update(long timeMillis) {
		timeline.update(timeMillis);
	}

	public final void drawFrame(Canvas canvas) {
		if (canvas == null)
			return;
		if (background != null) {
			// Both rectangles are built on the first frame and cached, so a later canvas size
			// change doesn't resize the background. For example, an 800x600 bitmap is stretched
			// over a 1080x1920 canvas.
			if (dstRect == null) {
				srcRect = new Rect(0, 0, background.getWidth(), background.getHeight());
				dstRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
			}
			canvas.drawBitmap(background, srcRect, dstRect, paint);
		}
		if (timeline != null)
			timeline.drawObjects(canvas);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startRendering();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "Surface is being destroyed");
		stopRendering();
		Log.d(TAG, "Thread was shut down cleanly");
	}

	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * Blocks the caller until the render thread has exited. If joining is interrupted, the join is
	 * retried. Returns at once when there is no thread or it has already finished. Callers on
	 * several threads take turns.
	 */
	public final synchronized void stopRendering() {
		if (renderThread == null || renderThread.isFinished())
			return;
		boolean retry = true;
		renderThread.setRunning(false);
		while (retry) {
			try {
				renderThread.join();
				retry = false;
			} catch (InterruptedException e) {}
		}
		// After the join, polls with UiHelper.pause until the thread's own finished flag agrees.
		while (!renderThread.isFinished()) {
			UiHelper.pause();
		}
		// Clearing the field makes isStopped true and lets the next surfaceCreated start a fresh
		// thread.
		renderThread = null;
	}

	public final boolean isStopped() {
		return renderThread == null || renderThread.isFinished();
	}

}
