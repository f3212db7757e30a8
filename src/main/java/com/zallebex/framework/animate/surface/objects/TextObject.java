/*
 * Text object that rasterises its string into an offscreen bitmap the size of the object each time
 * it is shown. draw stretches that bitmap over the current bounds, and onHide recycles it.
 */
package com.zallebex.framework.animate.surface.objects;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.zallebex.framework.util.FontLoader;
import com.zallebex.framework.util.TextFitter;

public final class TextObject extends AnimatedObject {

	private String text;
	private int color;
	private Bitmap bitmap;
	private String fontName;

	public TextObject(String name, String text, String color, String fontName, int width, int height, Activity activity) {
		super(name, width, height, activity);
		this.text = text;
		this.fontName = fontName;
		this.color = Color.parseColor(color);
		paint.setColor(this.color);
		// TextFitter receives the paint, text and scaled size before onShow draws any text with
		// that paint.
		TextFitter.instance.fitText(paint, text, getWidth(), getHeight());
	}

	public boolean draw(Canvas canvas) {
		if (!super.draw(canvas))
			return false;
		if (bitmap == null)
			return true;
		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF dst = new RectF(getX(), getY(), getRight(), getBottom());
		canvas.drawBitmap(bitmap, src, dst, paint);
		return true;
	}

	@Override
	protected void onHide() {
		Log.d("text_obj", "removed: " + getName());
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}

	@Override
	protected void onShow() {
		try {
			Log.d("text_obj", "created: " + getName());
			bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			paint.setTypeface(FontLoader.getMatnTypeface(activity));
			
			Rect bounds = new Rect(); 
			paint.getTextBounds(text,0, text.length(), bounds);
			
			// Full alpha keeps the rasterised text opaque; update sets the fade again right after
			// onShow returns.
			paint.setAlpha(255);
			// bounds.top is negative above the baseline, so a top of -30 puts the baseline at y 30
			// and the glyphs start at the bitmap's top edge.
			c.drawText(text, 0,  -bounds.top, paint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
