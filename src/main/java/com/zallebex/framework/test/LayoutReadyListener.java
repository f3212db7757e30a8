/*
 * Creates the test activity's timeline and animation panel the first time the layout is about to
 * draw. At that point the measured size is known, and the timeline is sized from it. The panel is
 * then added to that layout.
 */
package com.zallebex.framework.test;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zallebex.framework.animate.surface.AnimateTimeline;
import com.zallebex.framework.animate.surface.MobinAnimatePanel;

final class LayoutReadyListener implements ViewTreeObserver.OnPreDrawListener
{
	private final RelativeLayout layout;
	final TestActivity activity;

	LayoutReadyListener(TestActivity activity, RelativeLayout layout)
	{

		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public final boolean onPreDraw()
	{
		// Pre-draw fires on every frame; the null check makes this setup run once.
		if(activity.timeline == null)
		{
			activity.timeline = new AnimateTimeline(activity, layout.getMeasuredWidth(), layout.getMeasuredHeight(), activity);
			activity.panel = new MobinAnimatePanel(activity, activity.timeline, null);
			// The panel is built with the timeline, and the timeline is then given the panel, so
			// each refers to the other.
			activity.timeline.setPanel(activity.panel);
			layout.addView(activity.panel);
		}
		// Returning true lets the current draw go ahead.
		return true;
	}
}
