/*
 * Builds a two-page tabbed screen in which each page is an ArrearsListFragment, created with index
 * 0 or 1 and this activity. An anonymous FragmentPagerAdapter returns those fragments and the
 * matching titles by position. setupWithViewPager then ties the TabLayout to the pager. initData
 * does nothing.
 */
package com.garnolin.lexunuser.ui.arrears

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.garnolin.lexunuser.R
import com.garnolin.lexunuser.base.ui.BaseActivity
import com.garnolin.lexunuser.base.ui.BaseFragment
import com.garnolin.lexunuser.util.NoScrollViewPager

class ArrearsListActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_arrears_list
    }

    override fun initView() {
        findViewById<TextView>(R.id.title_mid_text).text = "欠款单"
        findViewById<ImageView>(R.id.title_left_image).setOnClickListener { finish() }
        // titles and fragments are read by the same position, so both lists must keep the same
        // order and length: position 1 pairs the second title with fragment 1.
        val titles = arrayListOf("欠款单", "已结清")
        val fragments: MutableList<BaseFragment> = ArrayList()
        fragments.add(ArrearsListFragment(0,this@ArrearsListActivity))
        fragments.add(ArrearsListFragment(1,this@ArrearsListActivity))
        for (t in titles) {
            findViewById<TabLayout>(R.id.tabLayout).addTab(
                findViewById<TabLayout>(R.id.tabLayout).newTab().setText(t)
            )
        }
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter =
            object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return titles[position]
                }
            }
        findViewById<NoScrollViewPager>(R.id.viewPager).setNoScroll(false)
        // The limit equals the page count of 2, so once both fragments exist the pager keeps them
        // both alive when the user switches tabs.
        findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = titles.size
        // setupWithViewPager fills the tabs from the adapter's getPageTitle, so the adapter's
        // titles are the labels the user sees.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(
            findViewById<NoScrollViewPager>(R.id.viewPager)
        )
    }

    override fun initData() {
    }

}
