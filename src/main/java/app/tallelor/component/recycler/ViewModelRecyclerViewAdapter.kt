/*
 * Gives every adapter subclass a coroutine scope, obtained from the ViewScope delegate, for work
 * it launches.
 */
package app.tallelor.component.recycler

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.ui.scope.ViewScope

import kotlinx.coroutines.CoroutineScope

abstract class ViewModelRecyclerViewAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    val viewScope: CoroutineScope by ViewScope()
}
