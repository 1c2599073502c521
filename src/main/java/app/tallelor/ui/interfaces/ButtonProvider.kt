package app.tallelor.ui.interfaces

/**
 * Provides the action of a button
 */
interface ButtonProvider<T> {
    /**
     * Runs when the button is pressed. Takes nothing and returns nothing.
     */
    val action: () -> (Unit)
}
