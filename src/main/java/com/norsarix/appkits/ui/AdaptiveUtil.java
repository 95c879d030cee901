package com.norsarix.appkits.ui;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 说明:屏幕适配，把设计稿(如750x1334)上的像素值按屏幕实际像素等比换算
 */
public class AdaptiveUtil {

	/**
	 * 字体大小(px)
	 * @param size 设计稿上的字号(px)
	 * @param designWidth 设计稿宽度
	 * @param screenWidth 屏幕宽度(px)
	 */
	public static int getFontSize(int size, int designWidth, int screenWidth) {
		return Math.round((float) size * screenWidth / designWidth);
	}

	/**
	 * 宽度(px)
	 * @param width 设计稿上的宽度
	 * @param scale 额外缩放比例
	 * @param screenWidth 屏幕宽度(px)
	 * @param designWidth 设计稿宽度
	 */
	public static int getScaleW(int width, float scale, int screenWidth, int designWidth) {
		return Math.round(width * scale * screenWidth / designWidth);
	}

	/**
	 * 高度(px)
	 * @param height 设计稿上的高度
	 * @param scale 额外缩放比例
	 * @param screenHeight 屏幕高度(px)
	 * @param designHeight 设计稿高度
	 */
	public static int getScaleH(int height, float scale, int screenHeight, int designHeight) {
		return Math.round(height * scale * screenHeight / designHeight);
	}

	/**
	 * 水平位置(px)
	 */
	public static int getTranslateX(int x, int screenWidth, int designWidth) {
		return Math.round((float) x * screenWidth / designWidth);
	}

	/**
	 * 垂直位置(px)
	 */
	public static int getTranslateY(int y, int screenHeight, int designHeight) {
		return Math.round((float) y * screenHeight / designHeight);
	}

	/**
	 * 屏幕宽度(px)
	 */
	public static int getScreenWidthPixels(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 屏幕高度(px)
	 */
	public static int getScreenHeightPixels(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
