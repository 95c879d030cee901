/*
 * Callback interface with one method for when a WheelView starts scrolling and one for when it
 * finishes.
 */
package com.norsarix.smartwyemployee.view.wheel;

public interface OnWheelScrollListener {
	
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
