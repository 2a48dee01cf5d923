/*
 * Abstract only so that it must be subclassed; a subclass overrides just the page events it cares
 * about, and the other events reach an empty method.
 */
package com.velrimex.widget.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * {@link ViewPager.OnPageChangeListener} 需要重写三个方法，这个适配器为它们提供空实现
 */
public abstract class BaseOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
