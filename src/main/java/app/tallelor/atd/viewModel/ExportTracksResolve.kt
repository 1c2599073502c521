/*
 * Invoking this calls the resolve callback with Unit and takes no arguments itself.
 */
package app.tallelor.atd.viewModel

class ExportTracksResolve(private val resolve: (Unit) -> Unit) {
    operator fun invoke() {
        resolve(Unit)
    }
}
