/*
 * Supplies a wheel's items as strings by index, with an item count and a maximum length.
 */
package com.norsarix.smartwyemployee.view.wheel;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {

	
	int getItemsCount();

	
	public String getItem(int index);

	public int getMaximumLength();
}
