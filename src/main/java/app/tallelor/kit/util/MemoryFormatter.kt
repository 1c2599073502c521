/*
 * Formats a byte count as kilobytes of 1024 bytes with two decimals, so 1536 gives "1.50KB".
 */
package app.tallelor.kit.util

class MemoryFormatter {
    companion object{
        fun formatByteCount(byteCount: Int) : String {
            val kb = byteCount / 1024.0;
            return String.format("%.2fKB", kb);
        }
    }
}
