/*
 * Declares a messaging service that registers handlers, logs entries and pushes messages whose
 * title and description are given either as string resource ids or as text, plus two fluent
 * builders that gather those fields step by step. Each builder setter changes the builder and
 * returns it, and send forwards everything to the string-based log, or to the push overload that
 * also takes a stack trace. A missing title or description becomes placeholder text instead of
 * causing a failure. PushBuilder can record the caller's stack before sending from a coroutine, so
 * the trace points to where the push was built.
 */
package app.tallelor.kit.messaging

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.scope.MessageScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

interface MessageService {

    val messageHandlers: Set<MessageHandler>
    fun deregisterMessageHandler(messageHandler: MessageHandler): Boolean
    fun registerMessageHandler(messageHandler: MessageHandler): Boolean

    fun getSeverityIcon(severity: Severity): Int
    fun log(title: Int, desc: Int, severity: Severity, tags: List<Tag>, except: Throwable? = null)
    fun log(title: String, desc: String, severity: Severity, tags: List<Tag>, except: Throwable? = null)
    suspend fun push(title: Int, desc: Int, severity: Severity, tags: List<Tag>, except: Throwable? = null, positive: MessageCallback? = null, negative: MessageCallback? = null, neutral: MessageCallback? = null, icon: Int? = null, iconTint: Int? = null)

    suspend fun push(title: Int, desc: String, severity: Severity, tags: List<Tag>, except: Throwable? = null, positive: MessageCallback? = null, negative: MessageCallback? = null, neutral: MessageCallback? = null, icon: Int? = null, iconTint: Int? = null)
    suspend fun push(title: String, desc: Int, severity: Severity, tags: List<Tag>, except: Throwable? = null, positive: MessageCallback? = null, negative: MessageCallback? = null, neutral: MessageCallback? = null, icon: Int? = null, iconTint: Int? = null)
    /**
     * This is the only push overload that carries a stack trace, and PushBuilder always calls this
     * one, passing null unless launchSend captured a trace first.
     */
    suspend fun push(title: String, desc: String, severity: Severity, tags: List<Tag>, except: Throwable? = null, positive: MessageCallback? = null, negative: MessageCallback? = null, neutral: MessageCallback? = null, stack: Array<StackTraceElement>? = null, icon: Int? = null, iconTint: Int? = null)

    /**
     * Collects push fields; defaultTags is copied into a new mutable list, so later tag calls
     * never change the caller's collection.
     */
    class PushBuilder(private val service: MessageService, private var severity: Severity, defaultTags: Collection<Tag>) {
        private var stack: Array<StackTraceElement>? = null
        private var _title: String? = null
        private var _desc: String? = null
        private var _positive: MessageCallback? = null
        private var _negative: MessageCallback? = null
        private var _neutral: MessageCallback? = null
        private var _tags: MutableList<Tag> = defaultTags.toMutableList()
        private var _except: Throwable? = null
        private var _icon: Int? = null
        private var _iconTint: Int? = null

        fun severity(severity: Severity) = apply { this.severity = severity }
        // Resource ids are resolved to text right away through the component's getString, not when
        // send runs.
        fun title(stringId: Int): PushBuilder = apply { _title = TallelorKitComponent.component.getString(stringId) }
        fun title(text: String) = apply { _title = text }
        fun desc(stringId: Int) = apply { _desc = TallelorKitComponent.component.getString(stringId) }
        // The format arguments are spread into getString together with the id.
        fun desc(stringId: Int, vararg formatArgs: Any?) = apply { _desc = TallelorKitComponent.component.getString(stringId, *formatArgs) }
        fun desc(text: String) = apply { _desc = text }
        fun exception(except: Throwable?) = apply { _except = except }
        fun icon(icon: Int?) = apply { _icon = icon }
        fun iconTint(tint: Int?) = apply { _iconTint = tint }

        // MessageCallback convenience method
        fun positive(label: String, callback: suspend CoroutineContext.() -> Unit) = positive(MessageCallback(label, MessageScope, callback))
        fun negative(label: String, callback: suspend CoroutineContext.() -> Unit) = negative(MessageCallback(label, MessageScope, callback))
        fun neutral(label: String, callback: suspend CoroutineContext.() -> Unit) = neutral(MessageCallback(label, MessageScope, callback))

        // MessageCallback based methods
        fun positive(positive: MessageCallback?) = apply { _positive = positive }
        fun positive(label: Int, callback: suspend CoroutineContext.() -> Unit) = apply { _positive = MessageCallback(label, callback = callback) }
        fun negative(negative: MessageCallback?) = apply { _negative = negative }
        fun negative(label: Int, callback: suspend CoroutineContext.() -> Unit) = apply { _negative = MessageCallback(label, callback = callback) }
        fun neutral(neutral: MessageCallback?) = apply { _neutral = neutral }
        fun neutral(label: Int, callback: suspend CoroutineContext.() -> Unit) = apply { _neutral = MessageCallback(label, callback = callback) }

        // Appends to the default tags, whereas LogBuilder.tags replaces them.
        fun tags(vararg tags: Tag) = apply { _tags.addAll(tags.toMutableList()) }
        fun tag(tag: String) = apply { _tags.add(Tag(tag)) }
        fun tag(tag: Tag) = apply { _tags.add(tag) }

        // Grabs the stack on the calling thread before launching, because inside the coroutine it
        // would show the dispatcher thread rather than the caller; the returned Job lets the
        // caller wait for or cancel the send.
        fun launchSend(scope: CoroutineScope): Job {
            stack = Thread.currentThread().stackTrace
            return scope.launch { send() }
        }

        suspend fun send() {
            // An unset title or description falls back to a placeholder string, so a push still
            // goes out when the builder was left incomplete.
            service.push(_title ?: "<Title_Not_Set>",
                _desc ?: "<Description_Not_Set>",
                severity,
                _tags,
                _except,
                _positive,
                _negative,
                _neutral,
                stack,
                _icon,
                _iconTint)
        }
    }

    /**
     * Log counterpart of PushBuilder without callbacks, icons or a stack trace; its send is a
     * plain call, not a suspending one.
     */
    class LogBuilder(private val service: MessageService, private var severity: Severity, defaultTags: Collection<Tag>) {
        private var _title: String? = null
        private var _desc: String? = null
        private var _tags: MutableList<Tag> = defaultTags.toMutableList()
        private var _except: Throwable? = null

        fun severity(severity: Severity) = apply { this.severity = severity }
        fun title(stringId: Int): LogBuilder = apply { _title = TallelorKitComponent.component.getString(stringId) }
        fun title(text: String) = apply { _title = text }
        fun desc(stringId: Int) = apply { _desc = TallelorKitComponent.component.getString(stringId) }
        fun desc(text: String) = apply { _desc = text }
        fun exception(except: Throwable?) = apply { _except = except }

        //
        // Tags
        //
        fun tags(vararg tags: Tag) = apply { _tags = tags.toMutableList() }
        fun tag(tag: String) = apply { _tags.add(Tag(tag)) }
        fun tag(tag: Tag) = apply { _tags.add(tag) }

        //
        // Send
        //
        fun send() = service.log(_title ?: "<Title_Not_Set>", _desc ?: "<Description_Not_Set>", severity, _tags, _except)
    }
}
