/*
 * Produces a track's SongAnalysis from the native AudioAnalyser, and keeps a zip copy of each
 * result so it can be reused. The cache index lives in preferences as a string set that maps a
 * track key to a document URI. When the debug setting allows it, a cached zip is read back; if
 * that fails, the file and its index entry are dropped. Otherwise the track is analysed, the
 * result is published, and it is written to a new temp document that gets recorded in the index.
 * reanalyzeCurrent waits for an analysis that is already running and publishes its result.
 */
package app.tallelor.kit.audioEngine

import android.net.Uri
import android.util.Log

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.interfaces.WaveformSamplingAudioEngine
import app.tallelor.kit.model.Waveform
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.ALog

import com.google.gson.JsonParser
import com.google.gson.gson
import com.google.gson.jsonObject
import com.zallatix.AnalysisConfig
import com.zallatix.AudioAnalyser

import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.io.readBytes
import kotlin.io.use

internal suspend fun ZallatixAudioEngine.analyze(track: URID, onError: ((Throwable) -> Unit)?): SongAnalysis {
    // Marks analysis as running; the flag is cleared after the analyser call returns without
    // throwing.
    TallelorKitComponent.preferences.edit().putBoolean(WaveformSamplingAudioEngine.PREF_ANALYSING, true).apply()

    // Cache entries are stored as "<track key>:<document uri>"
    val cache = TallelorKitComponent.preferences.getStringSet(WaveformSamplingAudioEngine.PREF_CACHE, emptySet())!!
            .associate {
        it.split(':', limit = 2)
            .let { (k, v) -> k to v }
    }.toMutableMap()

    // The track key is scope value and identifier joined with no separator.
    val filenameHash = track.scope.value + track.identifier
    val gson = gson()

    // The cache is only consulted when the debug setting enables it and the key has an entry.
    if (TallelorKitComponent.debugSettings.cacheWaveformData && cache.containsKey(filenameHash)) {
        val cachedWaveformFile = config.fileProvider.fromSingleUri(Uri.parse(cache[filenameHash]!!))
        // A missing document or stream leaves input null, so the code falls through to dropping
        // the entry.
        val input = cachedWaveformFile?.let { config.fileProvider.openInputStream(cachedWaveformFile) }
        if (input != null) {
            try {
                ZipInputStream(input).use {
                    var bpm = 0
                    var key = 0
                    var waveformSamplesPerSecond = 0
                    var waveformStyle = Waveform.Style.Lines
                    var notes: ShortArray? = null
                    var waveformSamples = byteArrayOf()
                    // Entries can come in any order and unknown names are skipped; any entry that
                    // is absent leaves its default (0, Lines, null notes, empty samples).
                    var entry = it.nextEntry
                    while (entry != null) {
                        when (entry.name) {
                            "meta.json" -> {
                                val json = JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject
                                bpm = json["bpm"].asInt
                                key = json["key"].asInt
                                waveformSamplesPerSecond = json["sps"].asInt
                                waveformStyle = Waveform.Style.valueOf(json["sty"].asString)
                            }
                            "samples.bin" -> {
                                waveformSamples = it.readBytes()
                            }
                            "notes.bin" -> {
                                // as? gives null notes if the stored object is not a ShortArray.
                                notes = ObjectInputStream(it).readObject() as? ShortArray
                            }
                        }
                        it.closeEntry()
                        entry = it.nextEntry
                    }
                    // Returning inside use closes the zip stream, and the cached result is
                    // published just like a fresh one.
                    return SongAnalysis(
                        bpm = bpm,
                        keyIndex = key,
                        notes = notes,
                        waveform = Waveform(waveformSamples, waveformSamplesPerSecond, waveformStyle)
                    ).also { publishSongAnalysis(it) }
                }
            } catch (e: Throwable) {
                ALog.println(
                    Log.ERROR,
                    ZallatixAudioEngine::class.java.canonicalName ?: ZallatixAudioEngine::class.java.simpleName,
                    Log.getStackTraceString(e)
                )
                // Any read or parse failure deletes the cached file, so the track is analysed
                // again below.
                cachedWaveformFile?.delete()
            }
        }

        // This is reached only when the cache did not return, so the stale key is removed and the
        // index is rewritten.
        cache.remove(filenameHash)
        TallelorKitComponent.preferences.edit()
            .putStringSet(WaveformSamplingAudioEngine.PREF_CACHE, cache.entries.map { "${it.key}:${it.value}" }.toSet()).apply()
    }

    val result = try {
        // A null path from uridToPath throws here and is handled by the catch below.
        AudioAnalyser.analyse(uridToPath(track)!!, 0, 0, AnalysisConfig(
            getBeatgridStartMs = false,
            makeOverviewWaveform = false,
            makeLowMidHighWaveforms = false,
            extractNotes = true
        ))
    } catch (e: Throwable) {
        ALog.println(
            Log.ERROR,
            ZallatixAudioEngine::class.java.canonicalName ?: ZallatixAudioEngine::class.java.simpleName,
            "Failed to analyse audio file\n${Log.getStackTraceString(e)}"
        )
        // The callback runs on the main dispatcher, then the exception is rethrown so the caller
        // also sees the failure.
        if (onError != null) withContext(Dispatchers.Main) { onError(e) }
        throw e
    }

    TallelorKitComponent.preferences.edit().putBoolean(WaveformSamplingAudioEngine.PREF_ANALYSING, false).apply()

    // The analyser can also report failure through result.error as a code and message pair; this
    // is turned into an exception, reported and thrown the same way.
    result.error?.let { (code, msg) ->
        val exception = ZallatixAnalysisException(code, msg)
        ALog.println(
            Log.ERROR,
            ZallatixAudioEngine::class.java.canonicalName ?: ZallatixAudioEngine::class.java.simpleName,
            msg
        )
        if (onError != null) withContext(Dispatchers.Main) { onError(exception) }
        throw exception
    }

    // toInt truncates the bpm, so 127.9 becomes 127; the waveform is stored at a fixed 150 samples
    // per second.
    val analysis = SongAnalysis(
        bpm = result.bpm.toInt(),
        keyIndex = result.keyIndex,
        notes = result.notes,
        waveform = Waveform(
            samples = result.peakWaveform,
            samplesPerSecond = 150,
            style = Waveform.Style.Lines
        )
    )

    publishSongAnalysis(analysis)

    currentAnalysis = null

    // With no temp document or output stream nothing is cached, but the analysis is still returned.
    val waveformFile = config.fileProvider.createTempDocument(filenameHash) ?: return analysis
    // The zip layout matches the reader above: meta.json, an optional notes.bin, then samples.bin.
    // With no output stream, nothing is cached.
    config.fileProvider.openOutputStream(waveformFile)?.let { output ->
        ZipOutputStream(output).use {
            it.putNextEntry(ZipEntry("meta.json"))
            val json = jsonObject {
                "bpm" with analysis.bpm
                "key" with analysis.keyIndex
                "sty" with analysis.waveform.style.name
                "sps" with analysis.waveform.samplesPerSecond
            }
            // toByteArray encodes as UTF-8, which matches the UTF-8 reader used when the cache is
            // loaded.
            it.write(gson.gson.toJson(json).toByteArray())

            analysis.notes?.let { notes ->
                it.putNextEntry(ZipEntry("notes.bin"))
                ObjectOutputStream(it).writeObject(notes)
            }

            it.putNextEntry(ZipEntry("samples.bin"))
            it.write(analysis.waveform.rawSamples)
        }

        // The index entry is recorded only after use has closed the zip.
        cache[filenameHash] = waveformFile.uri.toString()
        TallelorKitComponent.preferences.edit()
            .putStringSet(WaveformSamplingAudioEngine.PREF_CACHE, cache.entries.map { "${it.key}:${it.value}" }.toSet()).apply()
    }

    return analysis
}

/**
 * The same track asked again while its analysis runs: that analysis is kept and its result is
 * published again once it is done; a failure was already reported by the running task.
 */
internal suspend fun reanalyzeCurrent(current: Pair<URID, Deferred<SongAnalysis>>, engine: ZallatixAudioEngine) {
    // await suspends until the running analysis ends; runCatching keeps a failure from being
    // rethrown here.
    runCatching { current.second.await() }.onSuccess { engine.publishSongAnalysis(it) }
}
