/*
 * ViewPager adapter that serves a fixed fragment list by position; fm must be non-null, or the !!
 * throws.
 */
package app.monitor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(fm: FragmentManager?, private val mFragments: List<Fragment>) : FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        return this.mFragments[position]
    }

    override fun getCount(): Int {
        return this.mFragments.size
    }
}
