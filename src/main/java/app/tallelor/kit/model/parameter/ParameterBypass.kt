/*
 * Merges two parameters into resultParameter, choosing between them by a boolean flag: when
 * enabled it follows parameter, otherwise sourceParameter. Updates from each input pass through
 * only while that input is the selected one, and any change of the flag re-reads the selected
 * input's current value. All three subscriptions are held in disposeBag.
 */
package app.tallelor.kit.model.parameter

import app.tallelor.kit.model.RxObject
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import io.reactivex.Observable

class ParameterBypass<T>(
    private val sourceParameter: Parameter<T>,
    private val enabledParameter: Parameter<Boolean>,
    private val parameter: Parameter<T>): RxObject() {

    val resultParameter = MutableManagedParameter(sourceParameter.value)

    private val disposeBag = SafeCompositeDisposable()

    init {
        bind()
    }

    private fun bind() {
            sourceParameter.observable.subscribeUsing(disposeBag) { value ->
                if (!enabledParameter.value) {
                    resultParameter.value = value
                }
            }

            parameter.observable.subscribeUsing(disposeBag) { value ->
                if (enabledParameter.value) {
                    resultParameter.value = value
                }
            }

            enabledParameter.observable.subscribeUsing(disposeBag) { bypass ->
                resultParameter.value = if (bypass) { parameter.value} else { sourceParameter.value }
            }
    }

    /**
     * This is null while disabled, whereas resultParameter then carries the source value.
     */
    val value: T? get() = if (enabledParameter.value) { parameter.value } else { null }
    val observable: Observable<T> get() = resultParameter.observable
}
