/*
 * Keeps one drawable's keyframes in insertion order and turns a time into a pose. update finds the
 * keyframes around the time and interpolates position, opacity, scale, flip and rotation linearly
 * into a matrix, which draw installs on the canvas. Subclasses paint only when draw returns true.
 * Visibility changes call onShow and onHide, which subclasses use to create and free bitmaps.
 */
package com.zallebex.framework.animate.surface.objects;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.zallebex.framework.animate.surface.timeline.Keyframe;
import com.zallebex.framework.util.UiHelper;

import java.util.Iterator;
import java.util.Vector;

public abstract class AnimatedObject {

	public Paint paint;
	private Vector keyframes;

	private boolean visible;
	private Matrix matrix;
	private Keyframe nextKeyframe;
	private Keyframe prevKeyframe;
	private long localTime;
	private String name;
	protected Activity activity;
	private int width;
	private int height;
	private float x;
	private float y;

	public AnimatedObject(String name,int width,int height, Activity activity) {
		this.name = name;
		this.activity = activity;
		this.width = UiHelper.scaleWidth(activity, width);
		this.height = UiHelper.scaleHeight(activity, height);
		keyframes = new Vector();
		matrix = new Matrix();
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * The hooks run only when visibility actually changes.
	 */
	private void setVisible(boolean visible) {
		if (this.visible != visible)
			if (visible)
				onShow();
			else
				onHide();
		this.visible = visible;
	}

	public String getName() {
		return name;
	}

	public void update(long timeMillis) {
		// At least one keyframe is required, since firstElement throws on an empty list. Before
		// the first keyframe the object is hidden.
		if (((Keyframe) keyframes.firstElement()).timeMillis > timeMillis) {
			setVisible(false);
			return;
		}
		Keyframe last = (Keyframe) keyframes.lastElement();
		// Past a last keyframe with opacity 0 the object is hidden; otherwise it holds the last
		// pose.
		if (last.timeMillis < timeMillis && last.opacity == 0) {
			setVisible(false);
			return;
		}

		nextKeyframe = null;
		prevKeyframe = null;

		// The scan stops at the first keyframe later than the time, with the one before it as
		// prevKeyframe; if none is later, the last two remain. With keyframes at 2000, 5000 and
		// 6000, both 5000 and 5500 select the pair 5000 and 6000.
		for (Iterator iterator = keyframes.iterator(); iterator.hasNext();) {
			Keyframe keyframe = (Keyframe) iterator.next();
			prevKeyframe = nextKeyframe;
			nextKeyframe = keyframe;
			if (keyframe.timeMillis > timeMillis)
				break;
		}
		// With a single keyframe there is no segment, and its pose is held.
		if (prevKeyframe == null) {
			prevKeyframe = nextKeyframe;
			nextKeyframe = null;
		}

		// Two zero-opacity ends hide the object, so img37 frees its bitmap between 6000 and 10000.
		if (nextKeyframe != null && prevKeyframe.opacity == nextKeyframe.opacity && prevKeyframe.opacity == 0) {
			setVisible(false);
			return;
		}

		Keyframe keyframe = prevKeyframe;
		setVisible(true);

		float rate;

		if (nextKeyframe == null) {
			x = keyframe.left;
			y = keyframe.top;

			paint.setAlpha(keyframe.opacity);

			float px = centerX();
			float py = centerY();

			float scale = keyframe.scale;
			matrix.setRotate(keyframe.rotation, px, py);
			matrix.postScale(scale, scale, px, py);

		} else {
			// Clamping keeps rate at 1 past the last pair. For example, opacity 0 to 255 over 2000
			// to 5000 gives alpha 127 at 3500.
			if (timeMillis > nextKeyframe.timeMillis)
				timeMillis = nextKeyframe.timeMillis;

			localTime = timeMillis;
			rate = (float) (timeMillis - keyframe.timeMillis) / (nextKeyframe.timeMillis - keyframe.timeMillis);

			x = keyframe.left + (nextKeyframe.left - keyframe.left) * rate;
			y = keyframe.top + (nextKeyframe.top - keyframe.top) * rate;

			int alpha = (int) (keyframe.opacity + (nextKeyframe.opacity - keyframe.opacity) * rate);
			paint.setAlpha(alpha);

			// The pivot uses the x and y just set, and width / 2 is integer division, so a width
			// of 155 adds 77.
			float px = centerX();
			float py = centerY();

			float scale = keyframe.scale + (nextKeyframe.scale - keyframe.scale) * rate;
			float flip = keyframe.flip + (nextKeyframe.flip - keyframe.flip) * rate;

			matrix.setRotate(keyframe.rotation + (nextKeyframe.rotation - keyframe.rotation) * rate, px, py);
			matrix.postScale(scale, scale, px, py);
			matrix.postScale(flip, 1, px, py);
		}
	}

	public void addKeyframe(Keyframe keyframe) {
		keyframes.add(keyframe);
	}

	public boolean draw(Canvas canvas) {
		if (!visible)
			return false;
		// setMatrix replaces the canvas transform, so each object draws with only its own.
		canvas.setMatrix(matrix);
		return true;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	protected abstract void onHide();

	protected abstract void onShow();

	public float getX() {
		return x;
	}

	protected float getRight() {
		return x + width;
	}

	public float getY() {
		return y;
	}

	protected float getBottom() {
		return y + height;
	}

	private float centerX() {
		return x + width / 2;
	}

	private float centerY() {
		return y + height / 2;
	}

	public void hide() {
		setVisible(false);
	}

	public Keyframe getLastKeyframe() {
		// AnimateTimeline calls this before appending, so it returns the previous keyframe, or
		// null for a new object.
		return keyframes.size() > 0 ? (Keyframe) keyframes.elementAt(keyframes.size() - 1) : nextKeyframe != null ? nextKeyframe : prevKeyframe;
	}

	public Activity getActivity() {
		return activity;
	}
}
