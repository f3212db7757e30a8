/*
 * Builds the player scene once surface1 has been measured. On a pre-draw pass with no timeline
 * yet, it creates a ZiaratScene of the measured size and a MobinAnimatePanel over the back
 * drawable, and links the two. It then starts audio and text at 0 and adds the panel to the
 * layout. Later passes find the timeline set and do nothing.
 */
package com.zallebex.ziaratnahie.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zallebex.framework.animate.surface.MobinAnimatePanel;
import com.zallebex.ziaratnahie.R;
import com.zallebex.ziaratnahie.data.ZiaratScene;

final class PlayerLayoutListener implements ViewTreeObserver.OnPreDrawListener {
	
	final PlayerActivity activity;
	private final RelativeLayout parentView;	
	
	
	PlayerLayoutListener(PlayerActivity activity, RelativeLayout layout) { 
		this.activity = activity;
		this.parentView=layout;
	}

	@Override
	public final boolean onPreDraw() {
		// The listener is never removed, so this check keeps the scene from being rebuilt on every
		// pre-draw.
		if (activity.timeline== null) {
			Bitmap backgroundBitmap = BitmapFactory.decodeResource(
					activity.getResources(),R.drawable.back);
			
			activity.timeline = new ZiaratScene(activity, 
					parentView.getMeasuredWidth(), parentView.getMeasuredHeight(), activity);
			
			activity.animatePanel = new MobinAnimatePanel(activity, activity.timeline, backgroundBitmap);
			activity.timeline.setPanel(activity.animatePanel);
			
			activity.playbackController.playFrom(0);
			activity.textRenderer.startPlayback(0);
			parentView.addView(activity.animatePanel);
		}
		// Returning true lets the current draw pass go ahead.
		return true;
	}

}
