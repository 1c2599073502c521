/*
 * Logs app messages, passes them to registered handlers, and shows the ones no handler took as
 * toasts, snackbars or alert dialogs. The log and push overloads that take resource ids turn them
 * into strings and delegate to the String versions. Both paths go through processMessage, which
 * builds a Message, writes it to ALog at a priority chosen by severity, and offers it to every
 * handler in the shared concurrent set. Only push displays anything: it runs on the main
 * dispatcher and picks the form from the severity and how many callbacks were given. Button
 * callbacks are started through invokeCallback in the callback's own scope, or in MessageScope if
 * it has none.
 */
package app.tallelor.messaging

import android.app.AlertDialog
import android.graphics.PorterDuff
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity

import app.tallelor.R
import app.tallelor.kit.messaging.Message
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.MessageCallbacks
import app.tallelor.kit.messaging.MessageHandler
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.scope.MessageScope
import app.tallelor.kit.util.ALog
import app.tallelor.ui.ApplicationManager
import app.tallelor.ui.controls.SnackableDialogFragment

import com.google.android.material.snackbar.Snackbar

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Application implementation of [MessageService] that logs messages and shows them as toasts, snackbars or dialogs.
 */
public class AppMessageService(
    private val manager: ApplicationManager,
) : MessageService {
    private val context get() = manager.context
    /**
     * A concurrent key set, so handlers can register or deregister from any thread while
     * processMessage is iterating. Handlers added during that iteration may or may not receive the
     * current message.
     */
    private val _messageHandlers: MutableSet<MessageHandler> = ConcurrentHashMap.newKeySet()

    /**
     * Returns the backing set itself as a read-only type, so callers see later registrations
     * rather than a snapshot.
     */
    override val messageHandlers: Set<MessageHandler> get() = _messageHandlers

    /**
     * Follows set semantics: returns false and changes nothing if an equal handler is already
     * registered.
     */
    override fun registerMessageHandler(messageHandler: MessageHandler): Boolean =
        _messageHandlers.add(messageHandler)

    /**
     * Returns false when the handler was not registered.
     */
    override fun deregisterMessageHandler(messageHandler: MessageHandler): Boolean =
        _messageHandlers.remove(messageHandler)

    /**
     * Resolves both resource ids through the manager's context before delegating. An unknown id
     * makes getString throw before anything is logged.
     */
    override fun log(
        title: Int,
        desc: Int,
        severity: Severity,
        tags: List<Tag>,
        except: Throwable?,
    ) = this.log(
        title = manager.context.getString(title),
        desc = manager.context.getString(desc),
        severity = severity,
        tags = tags,
        except = except,
    )

    /**
     * Runs on the caller's thread and never displays anything. Whether a handler marked the
     * message as handled is ignored here.
     */
    override fun log(
        title: String,
        desc: String,
        severity: Severity,
        tags: List<Tag>,
        except: Throwable?,
    ) {
        // Captured here so the logged trace shows where log was called. It also includes the
        // getStackTrace and log frames at the top.
        val stack = Thread.currentThread().stackTrace
        this.processMessage(title, desc, severity, except, tags, stack)
    }

    /**
     * The stack is not passed on, so the String overload captures its own.
     */
    override suspend fun push(
        title: Int,
        desc: Int,
        severity: Severity,
        tags: List<Tag>,
        except: Throwable?,
        positive: MessageCallback?,
        negative: MessageCallback?,
        neutral: MessageCallback?,
        @DrawableRes icon: Int?,
        @ColorRes iconTint: Int?,
    ) = this.push(
        title = manager.context.getString(title),
        desc = manager.context.getString(desc),
        severity = severity,
        tags = tags,
        except = except,
        positive = positive,
        negative = negative,
        neutral = neutral,
        icon = icon,
        iconTint = iconTint,
    )

    override suspend fun push(
        title: Int,
        desc: String,
        severity: Severity,
        tags: List<Tag>,
        except: Throwable?,
        positive: MessageCallback?,
        negative: MessageCallback?,
        neutral: MessageCallback?,
        @DrawableRes icon: Int?,
        @ColorRes iconTint: Int?,
    ) = this.push(
        title = manager.context.getString(title),
        desc = desc,
        severity = severity,
        tags = tags,
        except = except,
        positive = positive,
        negative = negative,
        neutral = neutral,
        icon = icon,
        iconTint = iconTint,
    )

    override suspend fun push(
        title: String,
        desc: Int,
        severity: Severity,
        tags: List<Tag>,
        except: Throwable?,
        positive: MessageCallback?,
        negative: MessageCallback?,
        neutral: MessageCallback?,
        @DrawableRes icon: Int?,
        @ColorRes iconTint: Int?,
    ) = this.push(
        title = title,
        desc = manager.context.getString(desc),
        severity = severity,
        tags = tags,
        except = except,
        positive = positive,
        negative = negative,
        neutral = neutral,
        icon = icon,
        iconTint = iconTint,
    )

    override suspend fun push(
        title: String,
        desc: String,
        severity: Severity,
        tags: List<Tag>,
        except: Throwable?,
        positive: MessageCallback?,
        negative: MessageCallback?,
        neutral: MessageCallback?,
        stack: Array<StackTraceElement>?,
        @DrawableRes icon: Int?,
        @ColorRes iconTint: Int?,
    ) {
        // Captured before switching dispatchers so the trace shows the caller's thread and not the
        // main dispatcher's.
        val eStack = stack ?: Thread.currentThread().stackTrace
        // Handlers and all view creation run on the main thread on this path, unlike log, which
        // calls handlers on the caller's thread.
        withContext(Dispatchers.Main) {
            // A null result means a handler claimed the message, so nothing is shown.
            val message = this@AppMessageService.processMessage(
                title,
                desc,
                severity,
                except,
                tags,
                eStack,
                MessageCallbacks(positive, negative, neutral)
            ) ?: return@withContext
            // The display form depends on the severity and on how many buttons were supplied
            val count = listOfNotNull(positive, negative, neutral).size
            // Display failures are caught and logged at WARN instead of reaching the caller. These
            // include a missing current activity in createSnack and a missing layout root.
            try {
                when (severity) {
                    // For example, Debug with no callbacks gives a centred toast. With only a
                    // negative callback it gives an indefinite snackbar whose button runs that
                    // callback. With two or more it gives an alert, which createAlert already
                    // shows, so no show call follows.
                    Severity.Debug -> when (count) {
                        0 -> this@AppMessageService.createToast(message).show()
                        // When only one callback is set, the chain takes positive first, then
                        // neutral, then negative.
                        1 -> this@AppMessageService.createSnack(message, Snackbar.LENGTH_INDEFINITE, positive ?: neutral ?: negative).show()
                        else -> this@AppMessageService.createAlert(message, positive, negative, neutral, icon, iconTint)
                    }

                    Severity.Verbose -> when (count) {
                        // Verbose messages without callbacks are only logged.
                        0 -> return@withContext
                        1 -> this@AppMessageService.createSnack(message, Snackbar.LENGTH_INDEFINITE, positive ?: neutral ?: negative).show()
                        else -> this@AppMessageService.createAlert(message, positive, negative, neutral, icon, iconTint)
                    }

                    Severity.Info -> when (count) {
                        0 -> this@AppMessageService.createToast(message).show()
                        1 -> this@AppMessageService.createSnack(message, Snackbar.LENGTH_INDEFINITE, positive ?: neutral ?: negative).show()
                        else -> this@AppMessageService.createAlert(message, positive, negative, neutral, icon, iconTint)
                    }

                    Severity.Warning -> when (count) {
                        // With no callbacks, the snackbar gets a Dismiss action and stays up for
                        // the long duration.
                        0 -> this@AppMessageService.createSnack(message, Snackbar.LENGTH_LONG).show()
                        1 -> this@AppMessageService.createSnack(message, Snackbar.LENGTH_INDEFINITE, positive ?: neutral ?: negative).show()
                        else -> this@AppMessageService.createAlert(message, positive, negative, neutral, icon, iconTint)
                    }

                    // Error has no one-callback case, so a single callback still produces an alert
                    // dialog rather than a snackbar.
                    Severity.Error -> when (count) {
                        0 -> this@AppMessageService.createSnack(message, Snackbar.LENGTH_INDEFINITE).show()
                        else -> this@AppMessageService.createAlert(message, positive, negative, neutral, icon, iconTint)
                    }
                }
            } catch (e: Throwable) {
                ALog.println(
                    Log.WARN,
                    MessageService::class.java.canonicalName ?: MessageService::class.java.simpleName,
                    "Failed to display message\n${Log.getStackTraceString(e)}"
                )
            }
        }
    }

    /**
     * This drawable becomes the alert icon when push gets no explicit icon.
     */
    override fun getSeverityIcon(severity: Severity): Int = when (severity) {
        Severity.Debug -> R.drawable.ic_debug
        Severity.Verbose -> R.drawable.ic_help
        Severity.Info -> R.drawable.ic_info
        Severity.Warning -> R.drawable.ic_warning
        Severity.Error -> R.drawable.ic_error
    }

    /**
     * Logs the message and hands it to the registered handlers.
     * Returns the message if no handler marked it as handled, else null.
     */
    private fun processMessage(
        title: String,
        desc: String,
        severity: Severity,
        exception: Throwable?,
        tags: List<Tag>,
        stack: Array<StackTraceElement>,
        callbacks: MessageCallbacks = MessageCallbacks(),
    ): Message? {
        val message = Message(title = title, desc = desc, severity = severity, tags = tags, exception = exception)
        val string = "Message Logged\n" +
                "\tTitle: ${message.title}\n" +
                "\tTime: ${message.time}\n" +
                "\tTags: ${message.tags.joinToString { it.id }}\n" +
                "\tSeverity: ${message.severity.name}\n" +
                "\tDescription: ${message.desc}"
        // Used as the log tag. It falls back to simpleName when the class has no canonical name.
        val key = this::class.java.canonicalName ?: this::class.java.simpleName
        when (severity) {
            Severity.Debug -> ALog.println(Log.DEBUG, key, string)
            Severity.Verbose -> ALog.println(Log.VERBOSE, key, string)
            Severity.Info -> ALog.println(Log.INFO, key, string)
            // Warning and Error also log the captured stack, one frame per line inside brackets.
            // When an exception is present, its own trace from Log.getStackTraceString follows.
            Severity.Warning -> exception?.let {
                val stackTrace = stack.joinToString("\n\t\t")
                val error = string + "\n\tStack Trace: [\n${stackTrace}\n]" + "\n${Log.getStackTraceString(exception)}"
                ALog.println(Log.WARN, key, error)
            } ?: run {
                val stackTrace = stack.joinToString("\n\t\t")
                val error = string + "\n\tStack Trace: [\n${stackTrace}\n]"
                ALog.println(Log.WARN, key, error)
            }
            Severity.Error -> exception?.let {
                val stackTrace = stack.joinToString("\n\t\t")
                val error = string + "\n\tStack Trace: [\n${stackTrace}\n]" + "\n${Log.getStackTraceString(exception)}"
                ALog.println(Log.ERROR, key, error)
            } ?: run {
                val stackTrace = stack.joinToString("\n\t\t")
                val error = string + "\n\tStack Trace: [\n${stackTrace}\n]"
                ALog.println(Log.ERROR, key, error)
            }
        }
        // Every handler is called, even after an earlier one has set handled. The order follows
        // the hash set, not registration order.
        this.messageHandlers.forEach {
            it.processMessage(message, callbacks)
        }
        // Handlers signal that they took the message by setting handled on the shared instance.
        return if (!message.handled) {
            message
        } else {
            null
        }
    }

    /**
     * Only the description is shown, and the toast is centred on the screen. The title appears
     * only in alerts and logs.
     */
    private fun createToast(
        message: Message,
        duration: Int = Toast.LENGTH_SHORT,
    ): Toast {
        @Suppress("RedundantSamConstructor")
        return Toast.makeText(manager.context, message.desc, duration).apply {
            setGravity(Gravity.CENTER, 0, 0)
        }
    }

    private fun invokeCallback(
        callback: MessageCallback,
    ) {
        // The callback is launched instead of called, so the click listener returns at once. The
        // callback receives the launched coroutine's context.
        val scope = callback.scope ?: MessageScope
        scope.launch {
            callback.callback(coroutineContext)
        }
    }

    /**
     * Shows the snackbar in the topmost [SnackableDialogFragment] if there is one, else in the activity's root layout.
     */
    @Suppress("RedundantSamConstructor")
    private fun createSnack(
        message: Message,
        duration: Int = Snackbar.LENGTH_SHORT,
        button: MessageCallback? = null,
    ): Snackbar {
        val baseTarget: ViewGroup
        // Throws if no activity is current or it is not an AppCompatActivity. Push's catch logs
        // this.
        val activity = manager.currentActivity.value!! as AppCompatActivity
        val fragments = activity.supportFragmentManager.fragments
        // The fragment list is reversed so that the most recently added SnackableDialogFragment
        // wins and the snackbar appears over that dialog, not behind it.
        val fragment = fragments.asReversed().filterIsInstance<SnackableDialogFragment>().firstOrNull()
        baseTarget = fragment?.snackViewPlaceholder ?: activity.findViewById(R.id.layout_root)

        val snackbar = Snackbar.make(baseTarget, message.desc, duration)
        // A snackbar without a callback still gets a Dismiss button, which matters for the
        // indefinite ones that would otherwise never close.
        if (button == null) {
            snackbar.setAction(R.string.dialog_dismiss) {
                snackbar.dismiss()
            }
        } else {
            // Dismisses first, then starts the callback, so the snackbar is gone whatever the
            // callback does.
            snackbar.setAction(button.label) {
                snackbar.dismiss()
                invokeCallback(button)
            }
        }
        // Severities for which ge(Severity.Warning) holds get the on-dark action text colour.
        if (message.severity.ge(Severity.Warning)) {
            snackbar.setActionTextColor(snackbar.context.getColor(R.color.text_color_on_dark))
        }
        // Lets up to five lines of the description show.
        snackbar.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
        // Both colour arrays are indexed by severity ordinal, so each needs one entry per Severity
        // value in declaration order. For example, ordinal 3 reads the fourth entry.
        return snackbar
            .setBackgroundTint(manager.context.resources.getIntArray(R.array.message_severity_background)[message.severity.ordinal])
            .setTextColor(manager.context.resources.getIntArray(R.array.message_severity_text)[message.severity.ordinal])
    }

    private fun createAlert(
        message: Message,
        positive: MessageCallback? = null,
        negative: MessageCallback? = null,
        neutral: MessageCallback? = null,
        @DrawableRes icon: Int?,
        @ColorRes iconTint: Int?,
    ): AlertDialog {
        // Cancelling by back press or an outside tap runs the negative callback, so dismissing
        // counts as declining. Button presses run their own callback.
        val dialog = AlertDialog.Builder(manager.context)
            .setTitle(message.title)
            .setMessage(message.desc)
            .setIcon(icon ?: this@AppMessageService.getSeverityIcon(message.severity))
            .setCancelable(true)
            .setOnCancelListener {
                negative?.let { this@AppMessageService.invokeCallback(it) }
            }
        positive?.let {
            dialog.setPositiveButton(it.label) { _, _ -> this@AppMessageService.invokeCallback(it) }
        }
        neutral?.let {
            dialog.setNeutralButton(it.label) { _, _ -> this@AppMessageService.invokeCallback(it) }
        }
        negative?.let {
            dialog.setNegativeButton(it.label) { _, _ -> this@AppMessageService.invokeCallback(it) }
        }
        // The icon view exists only after show, so tinting happens on the shown dialog. An
        // explicit iconTint colour resource wins. Otherwise the severity's entry in the tint array
        // is used, blended with MULTIPLY.
        return dialog.show().apply {
            val dialogContext = context
            findViewById<ImageView>(android.R.id.icon).apply {
                val tint = iconTint?.let(dialogContext::getColor) ?: run {
                    dialogContext.resources.getIntArray(R.array.message_severity_tint)[message.severity.ordinal]
                }
                setColorFilter(tint, PorterDuff.Mode.MULTIPLY)
            }
        }
    }
}
