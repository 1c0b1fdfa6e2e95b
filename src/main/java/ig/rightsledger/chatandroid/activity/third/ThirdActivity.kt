/*
 * Hosts one fragment container under a toolbar that has an up button and the group members title.
 * onCreate adds a member-group fragment to the container. Other code can swap the container's
 * content through the companion's onReplaceFragment. The companion's type string lives on the
 * class, so every instance and caller shares one value.
 */
package ig.rightsledger.chatandroid.activity.third

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.databinding.ActivityThirdBinding
import ig.rightsledger.chatandroid.fragment.member_group.MemberGroupFragment

import kotlinx.android.synthetic.main.activity_third.*

class ThirdActivity : BaseActivity() {
    private lateinit var mBinding: ActivityThirdBinding
    private var fragmentTransaction: FragmentTransaction? = null
    private var memberGroupFragment: MemberGroupFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_third)

        /*Set Up Tool Bar */
        setSupportActionBar(third_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.group_members)

        // Runs after setContentView, because the transaction needs the third_container view to
        // exist in the layout.
        initFragment()

    }

    private fun initFragment() {
        /*INIT FRAGMENT*/
        fragmentTransaction = supportFragmentManager.beginTransaction()
        memberGroupFragment = MemberGroupFragment()
        fragmentTransaction!!.add(R.id.third_container, memberGroupFragment!!)
        fragmentTransaction!!.commit()
    }

    /* SET UP CENTER TITLE TOOLBAR */
    private fun setUpToolbarCenter(title: String) {
        third_toolbar_center!!.setVisibility(View.VISIBLE)
        third_toolbar_center!!.setText(title)
    }

    /* REPLACE FRAGMENT IN CONTAINER */
    companion object {

        /**
         * Shared static state that starts empty; nothing in this class reads or writes it.
         */
        var type = ""

        /**
         * The context must be a ThirdActivity or the cast throws. The replace is not added to the
         * back stack, so pressing back leaves the activity instead of restoring the previous
         * fragment.
         */
        fun onReplaceFragment(context: Context, fragment: Fragment) {
            (context as ThirdActivity).supportFragmentManager.beginTransaction().replace(R.id.third_container, fragment).commit()
        }
    }
}
