/*
 * Hosts the new-group screen. It binds the layout, attaches a GroupNameViewModel built on a new
 * RecordUserListModel, sets the toolbar to show "New Group" with an up arrow, and puts a
 * GroupNameFragment in its container. Other code can close the screen through the companion's
 * onFinish.
 */
package ig.rightsledger.chatandroid.activity.groupname

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.databinding.ActivityGroupNameBinding
import ig.rightsledger.chatandroid.fragment.group_name.GroupNameFragment
import ig.rightsledger.chatandroid.model.RecordUserListModel
import kotlinx.android.synthetic.main.activity_group_name.*

class GroupNameActivity : BaseActivity() {

    lateinit var mBinding: ActivityGroupNameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_name)
        mBinding.mViewModel = GroupNameViewModel(this, RecordUserListModel())

        setSupportActionBar(group_name_toolbar)

        supportActionBar?.title = "New Group"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportFragmentManager.beginTransaction().replace(R.id.group_name_container, GroupNameFragment()).commit()
    }

    companion object {
        /**
         * The context passed in must be this activity, because any other Context fails the cast
         * with a ClassCastException.
         */
        fun onFinish(context: Context) {
            (context as GroupNameActivity).finish()
        }
    }
}
