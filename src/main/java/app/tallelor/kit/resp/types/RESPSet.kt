package app.tallelor.kit.resp.types

/**
 * RSET / SET implementation
 *
 * A set is an unordered sequence of N other resp data types
 *
 * */
class RESPSet(value: List<out RESPType>? = null) : RESPArray(value) {
    /**
     * Reuses the array read and write logic with only the type token changed.
     */
    override val type: RESPTypeToken get() = RESPTypeToken.Set

    override fun toString(): String {
        // Shows only the item count; a null list reports 0 items.
        return "RS(${this.value?.size ?: 0} items)"
    }
}
