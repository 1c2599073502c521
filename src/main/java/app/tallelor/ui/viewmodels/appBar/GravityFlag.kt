package app.tallelor.ui.viewmodels.appBar

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Marks gravity flags for positioning an app bar item inside its parent.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class GravityFlag
