package com.velvevo.application.base.helper.viewpager

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.velvevo.pub.VelveVoFragment

/**
 * Shows fragments as pages tied to radioButtons of radioGroup: checking a button shows its page,
 * and turning to a page checks its button and tells its fragment (VelveVoFragment.change()).
 * Every page stays alive, as the screens keep handing data to tabs that are not showing.
 */
fun ViewPager.initViewPager(
    radioGroup: RadioGroup,
    fm: FragmentManager,
    fragments: List<Fragment>,
    radioButtons: List<RadioButton>
) {
    offscreenPageLimit = fragments.size - 1
    adapter = object : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = fragments.size

        override fun getItem(position: Int) = fragments[position]
    }
    radioGroup.setOnCheckedChangeListener { _, checkedId ->
        val index = radioButtons.indexOfFirst { it.id == checkedId }
        if (index >= 0 && index != currentItem) setCurrentItem(index, false)
    }
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            radioButtons[position].isChecked = true
            (fragments[position] as? VelveVoFragment)?.change()
        }
    })
    radioButtons.getOrNull(currentItem)?.isChecked = true
}
