/*
 * Pairs a button label with a suspending action and the scope it runs in, which defaults to
 * MessageScope.
 */
package app.tallelor.kit.messaging

import androidx.annotation.StringRes

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.scope.MessageScope

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

data class MessageCallback(val label: String, val scope: CoroutineScope? = MessageScope, val callback: suspend (CoroutineContext) -> Unit){
    /**
     * Resolves the label from the string resource through TallelorKitComponent.component when the
     * object is built, so that component must already exist.
     */
    constructor(@StringRes label:Int, scope: CoroutineScope? = MessageScope, callback: suspend (CoroutineContext) -> Unit) : this(TallelorKitComponent.component.getString(label),scope,callback)
}
