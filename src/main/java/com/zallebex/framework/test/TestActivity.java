/*
 * Test screen that plays an animation timeline linked to a seek bar. The timeline reports its
 * duration and current time through TimelineListener to move the bar. Releasing the bar after a
 * drag seeks the timeline to the bar's position. LayoutReadyListener fills in the package-private
 * timeline and panel fields, so they stay null until the layout's first pre-draw.
 */
package com.zallebex.framework.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zallebex.framework.LayoutIds;
import com.zallebex.framework.ViewIds;
import com.zallebex.framework.animate.surface.AnimateTimeline;
import com.zallebex.framework.animate.surface.MobinAnimatePanel;
import com.zallebex.framework.animate.surface.TimelineListener;

public class TestActivity extends Activity  implements SeekBar.OnSeekBarChangeListener, TimelineListener
{
	MobinAnimatePanel panel;
	AnimateTimeline timeline;
	private SeekBar progressBar;

	@Override
	public final void setDuration(long duration)
	{
		// The bar's max and progress use the timeline's own time values, so a progress value can
		// be passed straight back to setOffset.
		progressBar.setMax((int)duration);
	}

	@Override
	public final void onTimeChanged(long offset)
	{
		progressBar.setProgress((int) offset);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.abadisToPtaListItem);

		progressBar = (SeekBar) findViewById(ViewIds.codeTextView);
		progressBar.setOnSeekBarChangeListener(this);

		final RelativeLayout timerPanel = (RelativeLayout) findViewById(ViewIds.contentTextView);
		final ViewTreeObserver vto = timerPanel.getViewTreeObserver();

		// Creation waits for pre-draw because the layout has no measured size yet during onCreate.
		vto.addOnPreDrawListener(new LayoutReadyListener(this, timerPanel));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Guards a drag made before the first pre-draw, when no timeline exists yet.
		if(timeline != null)
		{
			// The offset is changed between stopping and restarting the panel's rendering.
			panel.stopRendering();
			timeline.setOffset(seekBar.getProgress());
			panel.startRendering();
		}
	}

}
