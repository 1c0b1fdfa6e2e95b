/*
 * Row holder for AccountModel items whose bind changes nothing, so no model field or useBy value
 * reaches the view.
 */
package ig.rightsledger.chatandroid.binder.viewholder

import android.content.Context
import android.view.View

import ig.rightsledger.chatandroid.binder.BaseViewHolder

class AccountViewHolder(val itemView: View) : BaseViewHolder<AccountModel>(itemView) {

    override fun bind(
        context: Context,
        item: AccountModel,
        useBy: String
    ) {
    }
}
