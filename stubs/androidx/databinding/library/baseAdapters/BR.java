// Stand-in for the data binding adapters library's BR: its one property id, _all (every property).
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
