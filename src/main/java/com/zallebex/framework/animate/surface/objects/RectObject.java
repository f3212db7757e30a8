/*
 * Solid rectangle whose colour is parsed once and drawn over the object's current bounds with the
 * shared paint, whose alpha update sets. Showing and hiding need no resources.
 */
package com.zallebex.framework.animate.surface.objects;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;

public final class RectObject extends AnimatedObject {

	private int color;
	public RectObject(String name, String color, int width, int height, Activity activity) {
		super(name,width,height, activity);
		this.color = Color.parseColor(color);
		paint.setColor(this.color);
	}

	@Override
	public boolean draw(Canvas canvas) {
		if (!super.draw(canvas))
			return false;
		canvas.drawRect(getX(), getY(), getRight(), getBottom(), paint);
		return true;
	}

	@Override
	protected void onHide() {}

	@Override
	protected void onShow() {}

}
