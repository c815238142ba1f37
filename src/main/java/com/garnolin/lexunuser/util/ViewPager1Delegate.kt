/*
 * Binds a ViewPager to an optional DslTabLayout as soon as an instance is built. The init block
 * makes it both the pager's page listener and the tab layout's pager delegate, so install need not
 * keep the object. Pager scroll and selection events are forwarded to the tabs, and tab choices
 * come back through onSetCurrentItem.
 */
package com.garnolin.lexunuser.util

import androidx.viewpager.widget.ViewPager
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.ViewPagerDelegate
import kotlin.math.abs

/**
 * Links a ViewPager and a DslTabLayout both ways: a tab tap moves the pager, a page change selects
 * the tab.
 */
open class ViewPager1Delegate(
    val viewPager: ViewPager,
    val dslTabLayout: DslTabLayout?
) : ViewPager.OnPageChangeListener, ViewPagerDelegate {

    companion object {
        fun install(viewPager: ViewPager, dslTabLayout: DslTabLayout?) {
            ViewPager1Delegate(viewPager, dslTabLayout)
        }
    }

    init {
        viewPager.addOnPageChangeListener(this)
        dslTabLayout?.setupViewPager(this)
    }

    override fun onGetCurrentItem(): Int = viewPager.currentItem

    override fun onSetCurrentItem(fromIndex: Int, toIndex: Int, reselect: Boolean) {
        // Scrolls smoothly only to a neighbouring page: going from 2 to 3 animates, while going
        // from 0 to 3 jumps straight there.
        viewPager.setCurrentItem(toIndex, abs(toIndex - fromIndex) <= 1)
    }

    override fun onPageScrollStateChanged(state: Int) {
        dslTabLayout?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        dslTabLayout?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        dslTabLayout?.onPageSelected(position)
    }
}
