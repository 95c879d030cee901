package com.norsarix.smartwyemployee.view.wheel;

/**
 * Wheel item click listener interface.
 */
public interface OnWheelClickedListener {
	
	void onItemClicked(WheelView wheel, int itemIndex);
}
