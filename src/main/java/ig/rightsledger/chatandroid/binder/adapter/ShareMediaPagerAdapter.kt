package ig.rightsledger.chatandroid.binder.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ShareMediaPagerAdapter (fm : FragmentManager) : FragmentStatePagerAdapter(fm) {
    // List to store the fragments
    private val fragmentList = ArrayList<Fragment>()
    private val fragmentTitleList = ArrayList<String>()

    /**
     * Fragments and titles are appended at the same index, so each page's title matches its
     * fragment.
     */
    fun addFragment(fragment: Fragment, title:String){
        fragmentList.add(fragment)
        fragmentTitleList.add(title)
    }

    override fun getCount(): Int {  // returns number of titled pages
        // The count follows the title list, which addFragment keeps the same length as
        // fragmentList.
        return if (fragmentTitleList.size > 0) {
            fragmentTitleList.size
        } else {
            0
        }
    }

    override fun getItem(position: Int): Fragment {  // which fragment will be shown at a particular position
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragmentTitleList[position]
    }

}
