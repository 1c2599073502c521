package app.tallelor.ui.utils

import androidx.databinding.BaseObservable
import org.junit.Assert.assertEquals
import org.junit.Test

class ObservableExtTest {
    /** A block added through the extension hears each change until its disposable is disposed. */
    @Test
    fun theBlockHearsChangesUntilDisposed() {
        val observable = BaseObservable()
        val heard = mutableListOf<Int>()
        val disposable = observable.addOnPropertyChangedCallback { _, id -> heard += id }
        observable.notifyPropertyChanged(1)
        disposable.dispose()
        observable.notifyPropertyChanged(2)
        assertEquals(listOf(1), heard)
    }
}
