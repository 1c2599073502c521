/*
 * Holds nine Long playback settings, each starting at 0. Every setter stores the new value and
 * then calls notify with a reference to its own property, so observers hear of each assignment,
 * including one that repeats the current value.
 */
package app.tallelor.kit.model

class ChangePlaybackParams : RxObject() {
    /**
     * Each setter must pass its own property reference; a copied setter that keeps another
     * property's reference would report the wrong property.
     */
    var transpose = 0L
        set(value) {
            field = value
            notify(ChangePlaybackParams::transpose)
        }
    var tune = 0L
        set(value) {
            field = value
            notify(ChangePlaybackParams::tune)
        }
    var tempo = 0L
        set(value) {
            field = value
            notify(ChangePlaybackParams::tempo)
        }
    var fadeIn = 0L
        set(value) {
            field = value
            notify(ChangePlaybackParams::fadeIn)
        }
    var fadeOut = 0L
        set(value) {
            field = value
            notify(ChangePlaybackParams::fadeOut)
        }
    var gain = 0L
        set(value) {
            field = value
            notify(ChangePlaybackParams::gain)
        }
    var pan = 0L
        set(value) {
            field = value
            notify(ChangePlaybackParams::pan)
        }
    var changePeriod = 0L
        set(value) {
            field = value
            notify(ChangePlaybackParams::changePeriod)
        }
    var delayTime = 0L
        set(value) {
            field = value
            notify(ChangePlaybackParams::delayTime)
        }
}
