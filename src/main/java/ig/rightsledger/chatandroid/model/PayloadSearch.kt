/*
 * Holds a mutable list of RecordSearch entries with six Long counters for totals, page size and
 * position.
 */
package ig.rightsledger.chatandroid.model

data class PayloadSearch (
    val records: ArrayList<RecordSearch>,
    val total_items: Long,
    val total_num_page: Long,
    val page_size: Long,
    val page: Long,
    val limit: Long,
    val skip: Long
)
