/*
 * Builds a scene of named animated objects from keyframe rows and drives it by time. The
 * constructor runs buildScene. Its addKeyframe calls create each object on that object's first row
 * and keep endTime at the latest keyframe time. The constructor then reports that duration to the
 * listener. Each update adds the offset to the elapsed time, reports the result and moves every
 * object, and drawObjects paints them in creation order. Once the time passes endTime, the panel
 * given to setPanel is told to stop rendering, so setPanel must be called before then.
 */
package com.zallebex.framework.animate.surface;

import android.app.Activity;
import android.graphics.Canvas;

import com.zallebex.framework.animate.surface.objects.AnimatedObject;
import com.zallebex.framework.animate.surface.objects.ImageObject;
import com.zallebex.framework.animate.surface.objects.RectObject;
import com.zallebex.framework.animate.surface.objects.TextObject;
import com.zallebex.framework.animate.surface.timeline.Keyframe;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AnimateTimeline {

	protected Activity activity;
	private long currentTime;
	private long offset;
	private Vector objects;
	private Hashtable objectsByName;
	private int width;
	private int height;
	/**
	 * Stays -1 until a keyframe is added, then holds the largest keyframe time in milliseconds.
	 */
	private long endTime = -1;
	/**
	 * Set the first time update passes endTime, so only one stop thread starts.
	 */
	private boolean finished = false;
	MobinAnimatePanel panel;
	private TimelineListener listener;

	public AnimateTimeline(Activity activity,int width, int height, TimelineListener listener) {
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.listener = listener;
		objectsByName = new Hashtable();
		objects = new Vector();
		buildScene();
		// The duration is reported only after buildScene has added every keyframe.
		listener.setDuration(endTime);
	}

	/**
	 * Arguments after the name are text, color, font, left, top, right, bottom, opacity, scale,
	 * flip, rotate, width and height. Text, color, font, width and height only matter on the first
	 * row of a name, which fixes the object's type and size. So test1 becomes a 100x50 RectObject
	 * and img37 an ImageObject.
	 */
	protected void buildScene() {
		addKeyframe(0,1,0,"test1", null, "#ffbb33", null,"10", "10",null,null,"1","1",null,"0","100","50");
		addKeyframe(0,2,0,"test1", null, null, null, "100", "100",null,null,"255",null,null,null,null,null);
		addKeyframe(0,5,0,"test1", null, null, null, "200", "10",null,null,null,null,null,null,null,null);
		
		addKeyframe(0,2,0,"test2", null, "#a50c0c", null, "10", "200",null,null,null,"0.5",null,null,"100","100");
		addKeyframe(0,4,0,"test2", null, null, null, "120", "100",null,null,null,"1",null,"90",null,null);
		addKeyframe(0,5,0,"test2", null, null, null, "10", "10",null,null,null,null,null,null,null,null);
		
		addKeyframe(0,3,0,"test3", null, "#8FB8C3", null, null, null,"10", "10",null,null,null,null,"200","155");
		addKeyframe(0,4,0,"test3", null, "#8FB8C3", null, null, null,"10", "100",null,null,null,null,"200","155");
		
		addKeyframe(0,2,0,"img37", null,null, null, "c", "c",null,null,"0",null,null,null,"200","155");
		addKeyframe(0,5,0,"img37", null, null, null,null, "0",null,null,"255","0.5",null,"90","200","155");
		addKeyframe(0,6,0,"img37", null, null, null, null,null,null,null,"0",null,null,null,null,null);
		addKeyframe(0,10,0,"img37", null, null, null, null,null,null,null,"0",null,null,null,null,null);
		
		addKeyframe(0,5,0,"txt1", "Salam", "#5A5A5A", "lotus", "c", "c",null,null,null,null,null,null,"200","155");
		addKeyframe(0,6,0,"txt1", null, null, null, null,"c-50",null,null,null,"1.5",null,null,null,null);
		addKeyframe(0,6,100,"txt1", null, null, null, null,null,null,null,null,"1",null,null,null,null);
	}
	
	public void setOffset(int timeMillis){
		offset = timeMillis;
		// Clearing finished lets the end trigger again after a seek.
		finished = false;
	}

	public void addKeyframe(int minutes, int seconds, int millis, String name, String text, String color, String font,
			String left, String top, String right, String bottom, String opacity, String scale, String flip, String rotate, String width, String height) {
		AnimatedObject obj = (AnimatedObject) objectsByName.get(name);
		if (obj == null) {
			// The type comes from the first row only: text with no color gives a rectangle,
			// neither gives an image, and any text gives a text object. Width and height must then
			// parse as integers.
			if (text == null && color != null)
				obj = new RectObject(name, color, Integer.valueOf(width), Integer.valueOf(height), activity);
			else if (text == null && color == null)
				obj = new ImageObject(name, Integer.valueOf(width), Integer.valueOf(height), activity);
			else if (text != null)
				obj = new TextObject(name, text, color, font, Integer.valueOf(width), Integer.valueOf(height), activity);
			objects.add(obj);
			objectsByName.put(name, obj);
		}

		// The new keyframe is linked to the object's previous one, and keyframes are appended, so
		// rows for one name must come in time order.
		Keyframe keyframe = new Keyframe(minutes, seconds, millis, left, top, right, bottom, opacity, scale, flip, rotate, obj.getLastKeyframe(),this.width, this.height, obj);
		// For example, 0:06.100 counts as 6100, and the default scene ends at 10000 (img37 at 0:10).
		int thisTimeMillis = (minutes*60 + seconds)*1000 + millis;
		if (endTime < thisTimeMillis)
			endTime = thisTimeMillis;
		obj.addKeyframe(keyframe);
	}

	public void update(long timeMillis) {
		currentTime = offset + timeMillis;
		listener.onTimeChanged(currentTime);
		for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
			AnimatedObject obj = (AnimatedObject) iterator.next();
			obj.update(currentTime);
		}
		// Strict comparison lets the frame at exactly endTime still be drawn. stopRendering waits
		// for the render thread to exit, so it runs on a thread of its own.
		if (currentTime > endTime && !finished){
			finished = true;
			new Thread(new PanelStopTask(this)).start();
		}
	}

	public void drawObjects(Canvas canvas) {
		for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
			AnimatedObject obj = (AnimatedObject) iterator.next();
			obj.draw(canvas);
		}
	}

	public void setPanel(MobinAnimatePanel panel) {
		this.panel = panel;
	}

	/**
	 * Hiding triggers onHide, so image and text objects recycle their bitmaps.
	 */
	public void resetObjects() {
		for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
			AnimatedObject obj = (AnimatedObject) iterator.next();
			obj.hide();
		}
	}
}
