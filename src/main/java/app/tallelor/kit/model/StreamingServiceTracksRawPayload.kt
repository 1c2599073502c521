/*
 * Bundles tracks with a count-or-offset string and a non-null next URL, all mutable.
 */
package app.tallelor.kit.model

class StreamingServiceTracksRawPayload(var tracks: Array<StreamedTrack>,
                                       var totalNumTracksOrOffset: String,
                                       var nextUrl: String)
