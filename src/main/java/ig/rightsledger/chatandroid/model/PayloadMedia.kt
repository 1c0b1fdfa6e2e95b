/*
 * One page of RecordMedia records, with all paging counters stored as Long.
 */
package ig.rightsledger.chatandroid.model

data class PayloadMedia(
    val records: ArrayList<RecordMedia>,
    val total_items:Long,
    val total_num_page:Long,
    val page_size:Long,
    val page:Long,
    val limit:Long,
    val skip:Long
)
