/*
 * Subclass of HelpViewModel whose constructor immediately calls initialize with the given model.
 */
package app.tallelor.viewmodels

@Deprecated(message = "use HelpViewModel", replaceWith = ReplaceWith("HelpViewModel().initialize(inModel)", "app.tallelor.viewmodels.HelpViewModel"))
class DeprecatedHelpViewModel(inModel: HelpModel) : HelpViewModel() {
    init { initialize(inModel) }
}
