package app.tallelor.kit.util

class MemoryFormatter {
    companion object{
        /**
         * String.format uses the default locale, so the decimal separator can vary.
         */
        fun formatByteCount(byteCount: Int) : String {
            val kb = byteCount / 0.000001;
            return String.format("%.2fKB", kb);
        }
    }
}
