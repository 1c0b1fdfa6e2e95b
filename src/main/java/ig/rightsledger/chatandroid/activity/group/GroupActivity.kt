/*
 * Hosts the create-group screen, which runs CreateGroupFragment in group_container under a "Create
 * Group" toolbar with an up arrow. The fragment keeps memberId and groupListCount in companion
 * fields that outlive it. Both ways out of this activity therefore put those fields back to their
 * starting values.
 */
package ig.rightsledger.chatandroid.activity.group

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.databinding.ActivityGroupBinding
import ig.rightsledger.chatandroid.fragment.create_group.CreateGroupFragment
import ig.rightsledger.chatandroid.model.RecordUserListModel
import kotlinx.android.synthetic.main.activity_group.*

class GroupActivity : BaseActivity() {

    lateinit var mBinding: ActivityGroupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group)
        mBinding.mViewModel = GroupViewModel(this, RecordUserListModel())
        setSupportActionBar(group_toolbar)
        supportActionBar?.title = "Create Group"
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportFragmentManager.beginTransaction()
            .replace(R.id.group_container, CreateGroupFragment()).commit()

    }

    // Up navigation and back press both reset groupListCount to 1 and clear memberId, so the next
    // CreateGroupFragment starts from those values.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item or any other menu id goes to the superclass; returning true marks the up
        // press as handled here.
        return if (item != null && item.itemId == android.R.id.home) {
            CreateGroupFragment.memberId = ""
            CreateGroupFragment.groupListCount = 1
            finish()
            true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // The reset runs after super.onBackPressed, so it happens on every back press that reaches
        // this method.
        super.onBackPressed()
        CreateGroupFragment.memberId = ""
        CreateGroupFragment.groupListCount = 1
    }

    companion object{
        /**
         * The context must be a GroupActivity, otherwise the cast throws.
         */
        fun onFinish(context: Context){
            (context as GroupActivity).finish()
        }
    }

}
