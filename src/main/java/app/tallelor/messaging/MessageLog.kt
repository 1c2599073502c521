/*
 * Shows log messages in a RecyclerView, newest first, and also serves as a message handler.
 * processMessage only queues each message into an unbounded channel. A coroutine on the main
 * thread drains that channel, drops messages below severityLevel, inserts the rest at position 0
 * and scrolls the attached list there. longForm picks between a single-line monospace dump of the
 * whole message and a centred title. close ends the channel and clears the monitor job.
 */
package app.tallelor.messaging

import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.R
import app.tallelor.kit.messaging.Message
import app.tallelor.kit.messaging.MessageCallbacks
import app.tallelor.kit.messaging.MessageHandler
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.adapters.ObservableListAdapter
import java.io.Closeable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

class MessageLog(
        severityLevel: Severity,
        longForm: Boolean = false
) : ObservableListAdapter<Message>(), MessageHandler, Closeable {

    /**
     * Read for every received message, so a change filters only later messages; rows already in
     * the list stay.
     */
    var severityLevel: Severity = severityLevel
    var longForm = longForm
        set(value) {
            field = value
            // Rebinds every row so its text switches between toString and title; layout params and
            // typeface are set only in onCreateViewHolder.
            notifyItemRangeChanged(0, items.size)
        }

    /**
     * With unlimited capacity, trySend never has to wait for room, so processMessage never blocks.
     */
    private val messages = Channel<Message>(Channel.UNLIMITED)
    private var messageMonitor: Job? by SafeJob()

    init {
        // Runs on the main dispatcher, so items and the RecyclerView are changed only on the UI
        // thread.
        messageMonitor = GlobalScope.launch(Dispatchers.Main) {
            while (isActive) {
                // Suspends until a message arrives; once the channel is closed and empty, receive
                // throws and the loop ends.
                val message = messages.receive()
                // Compares enum order: with severityLevel Error, a Warning is discarded and never
                // stored.
                if (message.severity >= this@MessageLog.severityLevel) {
                    items.add(0, message)
                    recyclerView?.smoothScrollToPosition(0)
                }
            }
        }
    }

    /**
     * Becomes true once close() has run, because closing marks the channel closed for send.
     */
    val isClosed get() = messages.isClosedForReceive || messages.isClosedForSend

    var recyclerView: RecyclerView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept only so new messages can scroll the list; it is null while detached, and the scroll
        // is then skipped.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun processMessage(message: Message, callbacks: MessageCallbacks) {
        // With an unlimited buffer, this fails only after close(), and then only the title is
        // logged.
        if (!messages.trySend(message).isSuccess) {
            ALog.println(
                    Log.ERROR,
                    javaClass.canonicalName ?: javaClass.simpleName,
                    "Failed to process message\n${message.title}"
            )
        }
    }

    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder<Message> {
        val view = TextView(inflater.context, null, R.style.Tallelor_TextView_Small)
        // Long form wraps the width so the single line can run past the row; short form fills the
        // width so centring spans the row.
        view.layoutParams = if (longForm) {
            ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        if (longForm) {
            view.isSingleLine = true
            view.typeface = Typeface.MONOSPACE
        } else {
            view.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        return ViewHolder(view)
    }

    override fun bind(viewHolder: ViewHolder<Message>, item: Message, index: Int) {
        viewHolder.item = item
        val textView = (viewHolder.itemView as TextView)
        textView.text = if (longForm) item.toString() else item.title
        textView.setTextColor(
                textView.context.resources.getIntArray(R.array.message_severity_tint)[item.severity.ordinal]
        )
    }

    override fun close() {
        // Closing the channel ends the monitor loop, and later processMessage calls are logged as
        // failures.
        messages.close()
        messageMonitor = null
    }
}
