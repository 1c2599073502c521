/*
 * Adapts a Kotlin function to an RxJava Consumer by forwarding each accepted value to it.
 */
package app.tallelor.kit.resources

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        function.invoke(t)
    }
}
