/*
 * Wraps one search hit as an item type plus untyped, mutable payloads.
 */
package app.tallelor.kit.model

data class SearchResult(val itemType: ItemType, var data: Any? = null, var associatedData: Any? = null) {
    companion object {
        /**
         * Builds a result with ItemType.NO_RESULT and both payloads null.
         */
        fun <T, D> emptyResult(): SearchResult {
            return SearchResult(ItemType.NO_RESULT)
        }
    }
}
