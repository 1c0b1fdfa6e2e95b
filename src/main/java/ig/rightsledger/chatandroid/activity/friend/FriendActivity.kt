/*
 * Shows the "New Message" screen: onCreate binds the layout, attaches a FriendViewModel over a new
 * RecordUserListModel, sets up the toolbar with an up arrow and puts a FriendListFragment in
 * friend_container. The companion's onFinish lets code that holds only a Context close the screen.
 */
package ig.rightsledger.chatandroid.activity.friend

import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import ig.rightsledger.chatandroid.BaseActivity
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.databinding.ActivityFriendBinding
import ig.rightsledger.chatandroid.fragment.friendList.FriendListFragment
import ig.rightsledger.chatandroid.model.RecordUserListModel
import kotlinx.android.synthetic.main.activity_friend.*

class FriendActivity : BaseActivity() {

    lateinit var mBinding: ActivityFriendBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_friend)
        mBinding.mViewModel = FriendViewModel(this, RecordUserListModel())
        setSupportActionBar(friend_toolbar);
        supportActionBar?.title = "New Message"
        supportActionBar?.setDisplayHomeAsUpEnabled(true);
        supportFragmentManager.beginTransaction().replace(R.id.friend_container,FriendListFragment()).commit()

    }

    companion object{
        /**
         * Casts the context, so it must be a FriendActivity or a ClassCastException is thrown.
         */
        fun onFinish(context: Context){
            (context as FriendActivity).finish()
        }
    }
}
