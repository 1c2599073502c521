/*
 * A fluent builder contract for BadgeButtonAppBarItem.Component. Each setter returns SELF, so
 * calls chain on the concrete builder type.
 */
package app.tallelor.ui.viewmodels.appBar

import app.tallelor.ui.databinding.BindableViewModel
import kotlinx.coroutines.flow.StateFlow

interface GeneratedBadgeButtonAppBarItemComponent<SELF : GeneratedBadgeButtonAppBarItemComponent<SELF>> :
    BindableViewModel.ConfigBuilder<SELF, BadgeButtonAppBarItem.Component> {

    fun pressAction(inVal: () -> Unit): SELF

    fun longPressAction(inVal: (() -> Unit)?): SELF

    fun isBadgeVisibleFlow(inVal: StateFlow<Boolean>): SELF
}
