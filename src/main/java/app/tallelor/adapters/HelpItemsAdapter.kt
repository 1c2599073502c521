package app.tallelor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.R
import app.tallelor.viewmodels.HelpListItems

/**
 * Shows a fixed list of help rows. Nothing here calls a notify method, so the list is never
 * rebound after a change.
 */
class HelpItemsAdapter(private val items: List<HelpListItems>) :
    RecyclerView.Adapter<HelpItemsAdapter.ViewHolder>() {

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        val nameTextView: TextView = itemView.findViewById<View>(R.id.text) as TextView
    }

    // Usually involves inflating a layout from XML and returning the holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // Inflate the custom layout
        val contactView = inflater.inflate(R.layout.row_item_help, parent, false)

        // Return a new holder instance
        return ViewHolder(contactView)
    }

    // Involves populating data into the item through holder
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Get the data model based on position
        val items = items[position]

        // Set item views based on your views and data model
        val textView = viewHolder.nameTextView
        textView.text = items.name
        // The icon goes on the left. A 0 for top, right and bottom means no drawable there.
        textView.setCompoundDrawablesWithIntrinsicBounds(items.drawableResourceId, 0, 0, 0)
    }

    // Returns the total count of items in the list
    override fun getItemCount(): Int {
        return items.size
    }
}
