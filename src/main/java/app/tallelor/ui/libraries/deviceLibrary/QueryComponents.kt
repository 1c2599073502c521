/*
 * Holds a selection string and its positional args for a content resolver query, and can be
 * destructured into both.
 */
package app.tallelor.ui.libraries.deviceLibrary

data class QueryComponents(
        val clause: String,
        val args: Array<String>
) {
    /**
     * Compares args by content, since a data class compares arrays by identity; hashCode matches
     * this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QueryComponents

        if (clause != other.clause) return false
        if (!args.contentEquals(other.args)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clause.hashCode()
        result = 31 * result + args.contentHashCode()
        return result
    }
}
