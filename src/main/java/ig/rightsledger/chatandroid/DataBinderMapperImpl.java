/*
 * Turns layout resource ids and root-view tags into binding objects for 40 layouts, and turns
 * binding variable ids into names. getDataBinder first maps a resource id to a small local id
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one string
 * that layout expects before it builds the layout's binding class. getLayoutId works the other
 * way, from a tag string to a resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * reads names from InnerBrLookup. Every table is static and filled once by a static initializer,
 * so instances hold no state of their own. The constants, both layout tables and the switch cases
 * must all list the same layouts, or a lookup in one direction fails while the other succeeds.
 */
package ig.rightsledger.chatandroid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ig.rightsledger.chatandroid.databinding.ActivityAddMemberBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivityChatCvsBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivityFriendBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivityGroupBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivityGroupMemberBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivityGroupNameBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivityGroupToUserInfoBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivityLoginBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivityMainBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivitySearchBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivitySecondBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivityShareMediaBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivityThirdBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivityUserGroupInfoBindingImpl;
import ig.rightsledger.chatandroid.databinding.ActivityUserInfoBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentAccountBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentAddMemberBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentAllMediaBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentCallBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentChangeGroupPhotoBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentChangeNameDialogBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentChangeNicknameBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentChatConversationBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentChatHistoryBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentContactBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentCreateGroupBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentCreatePriGroBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentFileBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentGroupNameBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentInfoBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentInfoGroupBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentLinkBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentMeBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentMemberBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentMemberGroupBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentMessageBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentPhotoBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentShareMediaBindingImpl;
import ig.rightsledger.chatandroid.databinding.FragmentVoiceBindingImpl;
import ig.rightsledger.chatandroid.databinding.ItemMemberGroupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method answers from static tables. An id or tag this class does not hold gives null or 0
 * rather than an error. In the single-view getDataBinder, a known layout with a missing or
 * mismatched tag throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 and run without gaps to 40. 0 is left unused because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as a layout outside this table.
   */
  private static final int LAYOUT_ACTIVITYADDMEMBER = 1;

  private static final int LAYOUT_ACTIVITYCHATCVS = 2;

  private static final int LAYOUT_ACTIVITYFRIEND = 3;

  private static final int LAYOUT_ACTIVITYGROUP = 4;

  private static final int LAYOUT_ACTIVITYGROUPMEMBER = 5;

  private static final int LAYOUT_ACTIVITYGROUPNAME = 6;

  private static final int LAYOUT_ACTIVITYGROUPTOUSERINFO = 7;

  private static final int LAYOUT_ACTIVITYLOGIN = 8;

  /**
   * The constants only need to be distinct and positive, since they are compared only inside the
   * switch. Their values have no relation to the R.layout ids they stand for.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 9;

  private static final int LAYOUT_ACTIVITYSEARCH = 10;

  private static final int LAYOUT_ACTIVITYSECOND = 11;

  private static final int LAYOUT_ACTIVITYSHAREMEDIA = 12;

  private static final int LAYOUT_ACTIVITYTHIRD = 13;

  private static final int LAYOUT_ACTIVITYUSERGROUPINFO = 14;

  private static final int LAYOUT_ACTIVITYUSERINFO = 15;

  private static final int LAYOUT_FRAGMENTACCOUNT = 16;

  private static final int LAYOUT_FRAGMENTADDMEMBER = 17;

  private static final int LAYOUT_FRAGMENTALLMEDIA = 18;

  private static final int LAYOUT_FRAGMENTCALL = 19;

  private static final int LAYOUT_FRAGMENTCHANGEGROUPPHOTO = 20;

  private static final int LAYOUT_FRAGMENTCHANGENAMEDIALOG = 21;

  private static final int LAYOUT_FRAGMENTCHANGENICKNAME = 22;

  private static final int LAYOUT_FRAGMENTCHATCONVERSATION = 23;

  private static final int LAYOUT_FRAGMENTCHATHISTORY = 24;

  private static final int LAYOUT_FRAGMENTCONTACT = 25;

  private static final int LAYOUT_FRAGMENTCREATEGROUP = 26;

  private static final int LAYOUT_FRAGMENTCREATEPRIGRO = 27;

  private static final int LAYOUT_FRAGMENTFILE = 28;

  private static final int LAYOUT_FRAGMENTGROUPNAME = 29;

  private static final int LAYOUT_FRAGMENTINFO = 30;

  private static final int LAYOUT_FRAGMENTINFOGROUP = 31;

  private static final int LAYOUT_FRAGMENTLINK = 32;

  private static final int LAYOUT_FRAGMENTME = 33;

  private static final int LAYOUT_FRAGMENTMEMBER = 34;

  private static final int LAYOUT_FRAGMENTMEMBERGROUP = 35;

  private static final int LAYOUT_FRAGMENTMESSAGE = 36;

  private static final int LAYOUT_FRAGMENTPHOTO = 37;

  private static final int LAYOUT_FRAGMENTSHAREMEDIA = 38;

  private static final int LAYOUT_FRAGMENTVOICE = 39;

  /**
   * This is the highest local id. Any added layout needs its own positive constant, a put in the
   * static block below, a switch case in getDataBinder and a key in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ITEMMEMBERGROUP = 40;

  /**
   * Maps R.layout resource ids, which are not small contiguous numbers, to the dense local range 1
   * to 40 that the switch in getDataBinder works on. The capacity of 40 matches the number of puts
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Each put pairs a layout resource with its local constant. A layout left out here counts as
    // unknown in both getDataBinder overloads, even if it has a switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_member, LAYOUT_ACTIVITYADDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_cvs, LAYOUT_ACTIVITYCHATCVS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_friend, LAYOUT_ACTIVITYFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group, LAYOUT_ACTIVITYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_member, LAYOUT_ACTIVITYGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_name, LAYOUT_ACTIVITYGROUPNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_to_user_info, LAYOUT_ACTIVITYGROUPTOUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_second, LAYOUT_ACTIVITYSECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_media, LAYOUT_ACTIVITYSHAREMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_third, LAYOUT_ACTIVITYTHIRD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_group_info, LAYOUT_ACTIVITYUSERGROUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_member, LAYOUT_FRAGMENTADDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_media, LAYOUT_FRAGMENTALLMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call, LAYOUT_FRAGMENTCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_group_photo, LAYOUT_FRAGMENTCHANGEGROUPPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_name_dialog, LAYOUT_FRAGMENTCHANGENAMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_nickname, LAYOUT_FRAGMENTCHANGENICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_conversation, LAYOUT_FRAGMENTCHATCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_history, LAYOUT_FRAGMENTCHATHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_group, LAYOUT_FRAGMENTCREATEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_pri_gro, LAYOUT_FRAGMENTCREATEPRIGRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file, LAYOUT_FRAGMENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_name, LAYOUT_FRAGMENTGROUPNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info, LAYOUT_FRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info_group, LAYOUT_FRAGMENTINFOGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_link, LAYOUT_FRAGMENTLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member, LAYOUT_FRAGMENTMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member_group, LAYOUT_FRAGMENTMEMBERGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo, LAYOUT_FRAGMENTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_media, LAYOUT_FRAGMENTSHAREMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice, LAYOUT_FRAGMENTVOICE);
    // The order of these puts has no effect, since SparseIntArray keeps its keys sorted for binary
    // search on its own.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_group, LAYOUT_ITEMMEMBERGROUP);
  }

  /**
   * Builds the binding for one root view. For example, layoutId R.layout.fragment_me maps to 33,
   * the view's tag must equal "layout/fragment_me_0", and a FragmentMeBindingImpl is returned. A
   * layoutId absent from the table returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, so any id not put in the static block skips the whole branch and
    // reaches the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so an unknown layout
      // never fails because its view has no tag.
      final Object tag = view.getTag();
      // A null tag is rejected with a plain RuntimeException. This differs from the
      // IllegalArgumentException each case throws for a tag that is present but wrong.
      if(tag == null) {
        // This check comes before the switch, so the message is the same for every known layout
        // and does not name which one was asked for.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the "layout/<name>_0" string that also keys
      // InnerLayoutIdLookup. Anything else throws IllegalArgumentException naming the layout and
      // the tag received. Calling equals on the string constant also rejects a tag that is not a
      // String, such as an Integer, without a cast.
      switch(localizedLayoutId) {
        // The case is picked by layoutId, not by the tag. A view tagged "layout/activity_main_0"
        // but passed with R.layout.activity_add_member lands here and throws, even though that tag
        // is valid for LAYOUT_ACTIVITYMAIN.
        case  LAYOUT_ACTIVITYADDMEMBER: {
          if ("layout/activity_add_member_0".equals(tag)) {
            return new ActivityAddMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATCVS: {
          if ("layout/activity_chat_cvs_0".equals(tag)) {
            return new ActivityChatCvsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_cvs is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFRIEND: {
          if ("layout/activity_friend_0".equals(tag)) {
            return new ActivityFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUP: {
          if ("layout/activity_group_0".equals(tag)) {
            return new ActivityGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMEMBER: {
          if ("layout/activity_group_member_0".equals(tag)) {
            return new ActivityGroupMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPNAME: {
          if ("layout/activity_group_name_0".equals(tag)) {
            return new ActivityGroupNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPTOUSERINFO: {
          if ("layout/activity_group_to_user_info_0".equals(tag)) {
            return new ActivityGroupToUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_to_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // The tag text matches the R.layout name, so renaming a layout means changing the tag
        // here, the constant, the put above and the InnerLayoutIdLookup key together.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECOND: {
          if ("layout/activity_second_0".equals(tag)) {
            return new ActivitySecondBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_second is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREMEDIA: {
          if ("layout/activity_share_media_0".equals(tag)) {
            return new ActivityShareMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_media is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHIRD: {
          if ("layout/activity_third_0".equals(tag)) {
            return new ActivityThirdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_third is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERGROUPINFO: {
          if ("layout/activity_user_group_info_0".equals(tag)) {
            return new ActivityUserGroupInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_group_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if ("layout/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDMEMBER: {
          if ("layout/fragment_add_member_0".equals(tag)) {
            return new FragmentAddMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_member is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLMEDIA: {
          if ("layout/fragment_all_media_0".equals(tag)) {
            return new FragmentAllMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_media is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALL: {
          if ("layout/fragment_call_0".equals(tag)) {
            return new FragmentCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_call is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEGROUPPHOTO: {
          if ("layout/fragment_change_group_photo_0".equals(tag)) {
            return new FragmentChangeGroupPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_group_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGENAMEDIALOG: {
          if ("layout/fragment_change_name_dialog_0".equals(tag)) {
            return new FragmentChangeNameDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_name_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGENICKNAME: {
          if ("layout/fragment_change_nickname_0".equals(tag)) {
            return new FragmentChangeNicknameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATCONVERSATION: {
          if ("layout/fragment_chat_conversation_0".equals(tag)) {
            return new FragmentChatConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATHISTORY: {
          if ("layout/fragment_chat_history_0".equals(tag)) {
            return new FragmentChatHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACT: {
          if ("layout/fragment_contact_0".equals(tag)) {
            return new FragmentContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEGROUP: {
          if ("layout/fragment_create_group_0".equals(tag)) {
            return new FragmentCreateGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_group is invalid. Received: " + tag);
        }
        // The constant, resource name, tag and binding class for fragment_create_pri_gro must
        // spell the layout the same way for this case to be reached and then pass.
        case  LAYOUT_FRAGMENTCREATEPRIGRO: {
          if ("layout/fragment_create_pri_gro_0".equals(tag)) {
            return new FragmentCreatePriGroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_pri_gro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILE: {
          if ("layout/fragment_file_0".equals(tag)) {
            return new FragmentFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPNAME: {
          if ("layout/fragment_group_name_0".equals(tag)) {
            return new FragmentGroupNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFO: {
          if ("layout/fragment_info_0".equals(tag)) {
            return new FragmentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOGROUP: {
          if ("layout/fragment_info_group_0".equals(tag)) {
            return new FragmentInfoGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_group is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINK: {
          if ("layout/fragment_link_0".equals(tag)) {
            return new FragmentLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMBER: {
          if ("layout/fragment_member_0".equals(tag)) {
            return new FragmentMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_member is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMBERGROUP: {
          if ("layout/fragment_member_group_0".equals(tag)) {
            return new FragmentMemberGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_member_group is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTO: {
          if ("layout/fragment_photo_0".equals(tag)) {
            return new FragmentPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHAREMEDIA: {
          if ("layout/fragment_share_media_0".equals(tag)) {
            return new FragmentShareMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_media is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICE: {
          if ("layout/fragment_voice_0".equals(tag)) {
            return new FragmentVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice is invalid. Received: " + tag);
        }
        // This is the last case. The switch has no default, but every local id from 1 to 40 has a
        // case, so a known layout always returns a binding or throws before leaving the switch.
        case  LAYOUT_ITEMMEMBERGROUP: {
          if ("layout/item_member_group_0".equals(tag)) {
            return new ItemMemberGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_member_group is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every known id returns
    // or throws inside the switch.
    return null;
  }

  /**
   * Variant that receives an array of views for one layout and reads the tag from the first
   * element only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below in
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-local mapping as the single-view overload: 0 means unknown and leads
    // straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of later elements are never read.
      final Object tag = views[0].getTag();
      // A known layout still needs a tag on its first view and throws when it is missing, even
      // though nothing after the switch uses the tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for every layout id, known or not, this overload returns null once
      // the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id. For example,
   * "layout/fragment_voice_0" returns R.layout.fragment_voice, while a tag with no entry returns
   * 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value as a tag that is not found, and
    // InnerLayoutIdLookup is left untouched.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that nested class's static initializer. The
    // map is therefore built on the first non-null call here, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing. Returning tmpVal directly for an absent tag would throw
    // NullPointerException when the Integer is converted to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name. For example, 1 returns "mViewModel" and 5 returns
   * "items". An id with no entry, such as 6 or a negative number, returns null because
   * SparseArray.get yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one relies on, here a single instance of the data binding library's
   * base adapters mapper, so the library can also consult that mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the one mapper added. A new list and a new mapper are built on every
    // call, so a caller that changes the list does not affect later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding variable ids and their names for convertBrIdToString. Being a nested class, it
   * is initialized on first use rather than together with the outer class.
   */
  private static class InnerBrLookup {
    /**
     * Keys run from 0 through 5 with no gaps. The capacity of 7 is only an initial size, not a
     * limit on the entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // In the data binding library, id 0 named "_all" stands for a change to every property at
      // once rather than to any single variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "mViewModel");
      sKeys.put(2, "memberGroupItem");
      sKeys.put(3, "model");
      sKeys.put(4, "mSettingViewModel");
      sKeys.put(5, "items");
    }
  }

  /**
   * Maps each accepted tag string back to its layout resource id for getLayoutId. It holds the
   * same 40 layouts as INTERNAL_LAYOUT_ID_LOOKUP, and each key is the exact string its switch case
   * compares against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 40 up to a table of 64. With the default load
     * factor, its resize threshold of 48 covers all 40 entries without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Every key ends in _0, the same suffix getDataBinder requires. A tag with any other suffix
      // has no entry, and getLayoutId returns 0 for it.
      sKeys.put("layout/activity_add_member_0", R.layout.activity_add_member);
      sKeys.put("layout/activity_chat_cvs_0", R.layout.activity_chat_cvs);
      sKeys.put("layout/activity_friend_0", R.layout.activity_friend);
      sKeys.put("layout/activity_group_0", R.layout.activity_group);
      sKeys.put("layout/activity_group_member_0", R.layout.activity_group_member);
      sKeys.put("layout/activity_group_name_0", R.layout.activity_group_name);
      sKeys.put("layout/activity_group_to_user_info_0", R.layout.activity_group_to_user_info);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_second_0", R.layout.activity_second);
      sKeys.put("layout/activity_share_media_0", R.layout.activity_share_media);
      sKeys.put("layout/activity_third_0", R.layout.activity_third);
      sKeys.put("layout/activity_user_group_info_0", R.layout.activity_user_group_info);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_add_member_0", R.layout.fragment_add_member);
      sKeys.put("layout/fragment_all_media_0", R.layout.fragment_all_media);
      sKeys.put("layout/fragment_call_0", R.layout.fragment_call);
      sKeys.put("layout/fragment_change_group_photo_0", R.layout.fragment_change_group_photo);
      sKeys.put("layout/fragment_change_name_dialog_0", R.layout.fragment_change_name_dialog);
      sKeys.put("layout/fragment_change_nickname_0", R.layout.fragment_change_nickname);
      sKeys.put("layout/fragment_chat_conversation_0", R.layout.fragment_chat_conversation);
      sKeys.put("layout/fragment_chat_history_0", R.layout.fragment_chat_history);
      sKeys.put("layout/fragment_contact_0", R.layout.fragment_contact);
      sKeys.put("layout/fragment_create_group_0", R.layout.fragment_create_group);
      sKeys.put("layout/fragment_create_pri_gro_0", R.layout.fragment_create_pri_gro);
      sKeys.put("layout/fragment_file_0", R.layout.fragment_file);
      sKeys.put("layout/fragment_group_name_0", R.layout.fragment_group_name);
      sKeys.put("layout/fragment_info_0", R.layout.fragment_info);
      sKeys.put("layout/fragment_info_group_0", R.layout.fragment_info_group);
      sKeys.put("layout/fragment_link_0", R.layout.fragment_link);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_member_0", R.layout.fragment_member);
      sKeys.put("layout/fragment_member_group_0", R.layout.fragment_member_group);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_photo_0", R.layout.fragment_photo);
      sKeys.put("layout/fragment_share_media_0", R.layout.fragment_share_media);
      sKeys.put("layout/fragment_voice_0", R.layout.fragment_voice);
      // This is the last of the 40 entries. A layout added to the switch but not here would still
      // bind in getDataBinder, yet getLayoutId would return 0 for its tag.
      sKeys.put("layout/item_member_group_0", R.layout.item_member_group);
    }
  }
}
