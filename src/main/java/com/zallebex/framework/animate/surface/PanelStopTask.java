/*
 * Runnable that calls stopRendering on the timeline's panel, away from the caller's thread.
 */
package com.zallebex.framework.animate.surface;

final class PanelStopTask implements Runnable
{
    final AnimateTimeline timeline;

    PanelStopTask(AnimateTimeline timeline)
    {
        this.timeline = timeline;
    }

    public final void run()
    {
    	timeline.panel.stopRendering();
    }
}
