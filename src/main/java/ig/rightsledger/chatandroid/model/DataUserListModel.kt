/*
 * Holds one page of user records along with the counts and offsets that describe the paging.
 */
package ig.rightsledger.chatandroid.model

import java.util.ArrayList

data class DataUserListModel(
    val records: ArrayList<RecordUserListModel>,
    val total_items: Long,
    val total_num_page: Long,
    val page_size: Long,
    val page: Long,
    val limit: Long,
    val skip: Long
)
