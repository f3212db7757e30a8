/*
 * Image object whose bitmap is loaded when it becomes visible and recycled when it is hidden. draw
 * stretches the whole bitmap over the object's current bounds with the paint whose alpha update
 * sets. With no bitmap, draw paints nothing but still returns true.
 */
package com.zallebex.framework.animate.surface.objects;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.zallebex.framework.util.UiHelper;

public final class ImageObject extends AnimatedObject {

	public Bitmap bitmap;
	

	public ImageObject(String name, int width, int height, Activity activity) {
		super(name,width,height, activity);
		paint.setColor(0xffaa0000);
	}

	@Override
	public boolean draw(Canvas canvas) {
		if (!super.draw(canvas))
			return false;
		if (bitmap == null)
			return true;
		
		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF dst = new RectF(getX(),getY(),getRight(),getBottom());
		canvas.drawBitmap(bitmap, src, dst, paint);
		return true;
	}

	@Override
	protected void onHide() {
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
		Log.d("objImage", "recycle");
	}

	@Override
	protected void onShow() {
		// Any exception while loading is swallowed, so showing never fails.
		try{
			String name = getName();
			String[] arr = name.split("_");
			// Drop a trailing numeric part from the object name
			if (arr.length > 1){
				try{
					Integer.parseInt(arr[arr.length-1]);
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < arr.length - 1; i++) 
						sb.append("_" + arr[i]);
					// deleteCharAt(0) removes the leading underscore the loop added.
					name = sb.deleteCharAt(0).toString();
				}catch(Exception ex){}
			}
			arr = name.split("_");
			
			// Drop a leading numeric part from the object name
			if (arr.length > 1){
				try{
					Integer.parseInt(arr[0]);
					StringBuilder sb = new StringBuilder();
					for (int i = 1; i < arr.length; i++) 
						sb.append("_" + arr[i]);
					name = sb.deleteCharAt(0).toString();
				}catch(Exception ex){}
			}
			
			// The stripped name goes to UiHelper.loadBitmap. For 3_logo_2 it is logo, and a name
			// with no underscore, such as img37, passes unchanged.
			bitmap = UiHelper.loadBitmap(activity, name);
			Log.d("objImage", "create");
		}catch(Exception ex){}
		
	}
}
