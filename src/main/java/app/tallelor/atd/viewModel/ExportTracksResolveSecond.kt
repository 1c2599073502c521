/*
 * A no-argument invoke that passes Unit to the held resolve callback.
 */
package app.tallelor.atd.viewModel

class ExportTracksResolveSecond(private val resolve: (Unit) -> Unit) {
    operator fun invoke() {
        resolve(Unit)
    }
}
