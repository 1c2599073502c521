package app.tallelor.ui.module.artwork.service

/**
 * A single shared instance whose stack trace is captured once, at file initialisation.
 */
val ArtworkException = RuntimeException()
