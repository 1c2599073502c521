/*
 * RecyclerView adapter for the long-term backup rows. The owner fills and reorders the public
 * items list and calls notify itself. Each row shows a backup's timestamp and age and forwards its
 * restore and delete buttons to the two callbacks.
 */
package app.tallelor.fragments.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.R
import app.tallelor.kit.storage.Backup

internal class LongBackupAdapter : RecyclerView.Adapter<LongBackupAdapter.LongBackupViewHolder>() {
    val items: MutableList<Backup> = mutableListOf()

    /**
     * Both callbacks must be assigned before the first bind, because reading an unassigned
     * lateinit throws.
     */
    lateinit var restoreBackup: (Backup) -> Unit
    lateinit var deleteBackup: (Backup) -> Unit

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The row id is the hash of the backup file's URI, so the same backup keeps its id when
        // the list is re-sorted.
        return items[position].file.uri.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LongBackupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_item_backup, parent, false)

        return LongBackupViewHolder(view)
    }

    override fun onBindViewHolder(holder: LongBackupViewHolder, position: Int) {
        holder.itemView.findViewById<ImageButton>(R.id.deleteButton)
                .setOnClickListener {
                    deleteBackup(items[position])
                }

        holder.itemView.findViewById<TextView>(R.id.timestampLabel)
                .text = items[position].timeStampString()

        // The age text is recomputed on every bind, so a notifyDataSetChanged with no data change
        // still refreshes it.
        holder.itemView.findViewById<TextView>(R.id.ageLabel).text = convertTimeToAge(holder.itemView.resources, items[position].age)

        holder.itemView.findViewById<ImageButton>(R.id.restoreButton)
                .setOnClickListener {
                    restoreBackup(items[position])
                }
    }

    class LongBackupViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
