/*
 * Narrows Parameter so that its value can also be assigned.
 */
package app.tallelor.kit.model.parameter

interface MutableParameter<T>: Parameter<T> {
    override var value: T
}
