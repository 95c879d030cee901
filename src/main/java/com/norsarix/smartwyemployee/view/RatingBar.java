/*
 * Shows a score as five equal-width star images in a row, and setStar sets each one to full, half
 * or empty.
 */
package com.norsarix.smartwyemployee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsarix.smartwyemployee.R;

/**
 * 星级显示：一行 5 颗星，setStar 按分数点亮（满星、半星、空星）。
 */
public class RatingBar extends LinearLayout {

	private static final int STAR_COUNT = 5;

	private final ImageView[] stars = new ImageView[STAR_COUNT];

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < STAR_COUNT; i++) {
			stars[i] = new ImageView(context);
			// Zero width with weight 1 splits the row evenly among the five stars.
			addView(stars[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		setStar(0);
	}

	/** 点亮的星数，可带半颗 */
	public void setStar(float star) {
		for (int i = 0; i < STAR_COUNT; i++) {
			// For example, 3.5 gives stars 1 to 3 full, star 4 half (because 3.5 > 3) and star 5
			// empty; any fraction shows the half image.
			if (star >= i + 1) {
				stars[i].setImageResource(R.drawable.ratingbar_light_star_bac);
			} else if (star > i) {
				stars[i].setImageResource(R.drawable.ratingbar_star_layer);
			} else {
				stars[i].setImageResource(R.drawable.ratingbar_default_star_bac);
			}
		}
	}
}
