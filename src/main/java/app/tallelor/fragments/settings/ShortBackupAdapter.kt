/*
 * ListView-style adapter for the short backup rows, working like LongBackupAdapter. The owner
 * mutates items and notifies. Each row shows a timestamp and age and forwards its restore and
 * delete buttons to the callbacks, which must be set before the first getView.
 */
package app.tallelor.fragments.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.TextView
import app.tallelor.R
import app.tallelor.kit.storage.Backup

internal class ShortBackupAdapter : BaseAdapter() {
    val items: MutableList<Backup> = mutableListOf()

    lateinit var restoreBackup: (Backup) -> Unit
    lateinit var deleteBackup: (Backup) -> Unit

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Backup {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return items[position].file.uri.hashCode().toLong()
    }

    /**
     * Ids come from file URI hashes, so a backup keeps its id when the list is re-sorted.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as it is; every label and listener is then overwritten for the
        // new position.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.row_item_backup, parent, false)

        view.findViewById<ImageButton>(R.id.deleteButton)
                .setOnClickListener {
                    deleteBackup(items[position])
                }

        view.findViewById<TextView>(R.id.timestampLabel)
                .text = items[position].timeStampString()

        view.findViewById<TextView>(R.id.ageLabel).text = convertTimeToAge(parent.resources, items[position].age)

        view.findViewById<ImageButton>(R.id.restoreButton)
                .setOnClickListener {
                    restoreBackup(items[position])
                }

        return view
    }
}
