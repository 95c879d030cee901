/*
 * Serves PAGE_COUNT pages from a short fixed array of views, with page n showing views[n %
 * length], so the pager can scroll far both ways while only that many views exist. getAllItems
 * hands the same array to the page listener, which sets each view's month. A view is added to the
 * container on instantiate and removed on destroy.
 */
package com.norsarix.smartwyemployee.view.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 日历翻页 Adapter：少量视图（如 5 个月视图）循环用于大量页，第 position 页用 views[position % views.length]
 */
public class CustomViewPagerAdapter<V extends View> extends PagerAdapter {

    /** 页数：起始页（498）前后各可翻约 40 年 */
    public static final int PAGE_COUNT = 1000;

    private V[] views;

    public CustomViewPagerAdapter(V[] views) {
        this.views = views;
    }

    public V[] getAllItems() {
        return views;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        V view = views[position % views.length];
        // A reused view may still be attached for another page, and addView throws
        // IllegalStateException for a child that already has a parent, so the view is detached
        // first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
