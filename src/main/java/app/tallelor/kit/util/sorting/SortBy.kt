/*
 * Pairs a sort key of any type with an ascending or descending order. Each order converts to and
 * from its lowercase string form.
 */
package app.tallelor.kit.util.sorting

data class SortBy<T>(
    var id: T,
    var direction: Order
) {
    enum class Order(val value: String) {
        ASC("asc"),
        DESC("desc");

        companion object {
            private val values = entries.associateBy { it.value }

            /**
             * Lookup is exact and case-sensitive, so "ASC" or any unknown string throws instead of
             * falling back to the default.
             */
            fun fromString(str: String): Order = values[str]
                ?: throw EnumConstantNotPresentException(Order::class.java, "Invalid OrderDirection: $str")

            fun getDefault(): Order = ASC
        }

        override fun toString(): String {
            return value
        }

        fun getOpposite(): Order {
            return if (value == ASC.toString()) DESC else ASC
        }
    }
}
