/*
 * Receives the timeline's duration once after building, then every current time.
 */
package com.zallebex.framework.animate.surface;

public interface TimelineListener {
	public void setDuration(long duration);
	public void onTimeChanged(long millis);

}
