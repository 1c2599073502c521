/*
 * Signals a missing feature while staying catchable as NoSuchElementException.
 */
package app.tallelor.kit.projectManager.features

import java.util.NoSuchElementException

class FeatureNotFoundException : NoSuchElementException {
    constructor() : super()
    constructor(s: String) : super(s)

}
