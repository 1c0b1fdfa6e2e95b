/*
 * Shows a group's cover, name and time label, plus counts of its photos and videos, files and
 * voice items, all for the chat that ChatConversationFragment currently holds. On view creation it
 * sets static type markers on SecondActivity and ThirdActivity and wires each row to a tab or
 * screen. It also fires three MediaModel queries. Each success callback replaces one static list
 * on ShareMediaFragment and sets one count label. Tapping a media row picks a page of
 * ShareMediaFragment's pager, or records that page in pagerPosition, and then checks the
 * share-media radio on SecondActivity.
 */
package ig.rightsledger.chatandroid.fragment.info_group

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide

import ig.rightsledger.chatandroid.BaseFragment
import ig.rightsledger.chatandroid.R
import ig.rightsledger.chatandroid.activity.second.SecondActivity
import ig.rightsledger.chatandroid.activity.third.ThirdActivity
import ig.rightsledger.chatandroid.databinding.FragmentInfoGroupBinding
import ig.rightsledger.chatandroid.fragment.chatconversation.ChatConversationFragment
import ig.rightsledger.chatandroid.fragment.share_media.ShareMediaFragment
import ig.rightsledger.chatandroid.fragment.share_media.pagerPosition
import ig.rightsledger.chatandroid.model.MediaModel
import ig.rightsledger.chatandroid.model.MediaResponse
import ig.rightsledger.chatandroid.model.RecordChatHistory
import ig.rightsledger.chatandroid.util.DateTimeAgo

import kotlinx.android.synthetic.main.fragment_info_group.*

import org.jetbrains.anko.toast

class InfoGroupFragment : BaseFragment(), MediaModel.MediaRequestCallBack {

    private lateinit var mBinding : FragmentInfoGroupBinding
    /**
     * Set from ChatConversationFragment's static record in onLoadData. Every later use
     * dereferences it with !!, so onGetMedia throws if onLoadData has not run first.
     */
    private var recordChatHistory : RecordChatHistory? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_info_group, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Indexes 0, 1 and 2 are the pager pages for photos and videos, files and voice, in that
        // order.
        ln_photos_video.setOnClickListener { shareMedia(0) }
        ln_files.setOnClickListener { shareMedia(1) }
        ln_voice.setOnClickListener { shareMedia(2) }
        // Static markers on the host activities are set here, before either is opened from this
        // screen. nickName is cleared for group info.
        SecondActivity.type = "GROUP_INFO"
        ThirdActivity.type = "MEMBER_GROUP_INFO"
        SecondActivity.infoType = "GROUP_INFO"
        SecondActivity.nickName = null
        setHasOptionsMenu(true)
        onGetMedia()
        // Opens ThirdActivity, where the type set above is "MEMBER_GROUP_INFO".
        rl_member.setOnClickListener { startActivity(Intent(context, ThirdActivity::class.java)) }
        rl_add_member_group.setOnClickListener { context!!.toast("Coming soon!!!") }
        rl_send_message_group.setOnClickListener { context!!.toast("Coming soon!!!") }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_edit, menu)
    }

    override fun onLoadData() {
        recordChatHistory = ChatConversationFragment.recordChatHistory!!

        // An empty cover string falls back to the bundled group avatar.
        if (recordChatHistory!!.cover != "") {
            Glide
                .with(context!!)
                .load(recordChatHistory!!.cover)
                .into(iv_info_profile)
        } else {
            Glide
                .with(context!!)
                .load(R.drawable.ic_avatar_group)
                .into(iv_info_profile)
        }
        tv_info_username.text = recordChatHistory!!.name
        // The label text is built from the record's created_at value, passed through DateTimeAgo.
        tv_info_seen.text = "last seen at ${DateTimeAgo.getTimeAgo(recordChatHistory!!.created_at)}"
    }

    private fun showMember() {
        SecondActivity.rdMember!!.isChecked = true
    }

    private fun addMember() {
        SecondActivity.rdAddMember!!.isChecked = true
    }

    private fun sendMessage() {
        SecondActivity.rdChatCvs!!.isChecked = true
    }

    private fun shareMedia(position : Int) {
        // When ShareMediaFragment's pager already exists, it moves to the page with animation.
        // Otherwise the page index is stored in the shared pagerPosition instead.
        if (ShareMediaFragment.mPager != null) {
            ShareMediaFragment.mPager!!.setCurrentItem(position, true)
        } else {
            pagerPosition = position
        }
        SecondActivity.rdShareMedia!!.isChecked = true
    }

    private fun onGetMedia() {
        // The three queries differ only in their kind string. Their results are handled by the
        // media, attachment and voice success callbacks below, and any failure goes to the single
        // error callback.
        MediaModel().onQueryMedia(this, mToken, "media", mOwnerId, recordChatHistory!!._id)
        MediaModel().onQueryMedia(this, mToken, "attachment", mOwnerId, recordChatHistory!!._id)
        MediaModel().onQueryMedia(this, mToken, "voice", mOwnerId, recordChatHistory!!._id)
    }

    override fun onMediaResponseSuccess(mediaResponse: MediaResponse) {
        Log.d("MediaResponse", "MediaResponse $mediaResponse")
        if (mediaResponse.status == 1) {
            // The list is replaced, not appended to, so a second visit does not double it. The
            // label shows the record count, so five records display "5".
            ShareMediaFragment.mediaArray = arrayListOf()
            ShareMediaFragment.mediaArray!!.addAll(mediaResponse.payload.records)
            tv_count_media.text = "${mediaResponse.payload.records.size}"
        }
    }

    override fun onAttachResponseSuccess(mediaResponse: MediaResponse) {
        Log.d("MediaResponse", "AttachResponse $mediaResponse")
        if (mediaResponse.status == 1) {
            ShareMediaFragment.attachArray = arrayListOf()
            ShareMediaFragment.attachArray!!.addAll(mediaResponse.payload.records)
            tv_count_file.text = "${mediaResponse.payload.records.size}"
        }
    }

    override fun onVoiceResponseSuccess(mediaResponse: MediaResponse) {
        Log.d("MediaResponse", "VoiceResponse $mediaResponse")
        if (mediaResponse.status == 1) {
            ShareMediaFragment.voiceArray = arrayListOf()
            ShareMediaFragment.voiceArray!!.addAll(mediaResponse.payload.records)
            tv_count_voice.text = "${mediaResponse.payload.records.size}"
        }
    }

    /**
     * One error path serves all three queries. It only logs, leaving the count labels at their
     * earlier text.
     */
    override fun onMediaResponseError(errorMessage: Throwable) {
        Log.d("MediaResponse", "errorMessage ${errorMessage.message}")
    }

}
