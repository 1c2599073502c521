/*
 * Serves tracks, artists and albums built from the tags of audio files kept in a "Demix" folder
 * under the app's external files directory, or the internal one when there is no external one;
 * each file sits one folder deep. A DEMIX-scope URID carries an encoded relative path, which get
 * decodes, checks on disk and reads with MediaMetadataRetriever. Each built resource is cached per
 * URID in one of three maps. The getAll variants and getAllUrids list the subfolders through
 * fetchFiles and feed the resulting URIDs back into get. Companion helpers resolve a URID to its
 * file and classify stem files by name suffix.
 */
package app.tallelor.kit.libraries

import android.media.MediaMetadataRetriever

import app.tallelor.kit.atd.ATDTransactionBase
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.EmptyPaginator
import app.tallelor.kit.resources.FixedPaginator
import app.tallelor.kit.resources.InvalidAppScopeException
import app.tallelor.kit.resources.InvalidResourceTypeException
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.FileProvider

import java.io.File

import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.safeCast

class DemixResourceProvider(private val fileProvider: FileProvider): ResourceProvider {
    override val primaryScope: AppScope = AppScope.DEMIX
    override val scopes: List<AppScope> = listOf(AppScope.DEMIX)

    /**
     * The caches are only written through getOrPut in get and never cleared here, so a resource
     * keeps the tags read on first access even if its file changes later.
     */
    private val tracks = mutableMapOf<URID, Track>()
    private val artists = mutableMapOf<URID, Artist>()
    private val albums = mutableMapOf<URID, Album>()

    /**
     * Resolved once, on first use, so a later change in which files directory is available does
     * not move it; getFileForTrack builds the same path without an instance.
     */
    private val baseDirectory: File by lazy {
        val dir = File(fileProvider.externalFilesDir ?: fileProvider.internalFilesDir, "Demix")
        dir
    }

    /**
     * The existence check runs before the cache lookup, so a cached resource whose file has been
     * deleted still raises ResourceNotFoundException, and the retriever is opened even on a cache
     * hit.
     */
    override suspend fun <R : Resource> get(clazz: KClass<R>, urid: URID): R {
        if(urid.scope != AppScope.DEMIX)
            throw InvalidAppScopeException("DemixResourceProvider does not support AppScope '${urid.scope}'")

        val file = File(baseDirectory, Track.decodeIdentifier(urid.identifier))
        if(!file.exists())
            throw ResourceNotFoundException("Could not find resource for $urid")

        val metadataRetriever = MediaMetadataRetriever()
        metadataRetriever.setDataSource(file.canonicalPath)
        // use releases the retriever when the when-block returns or throws, including the
        // exception paths below.
        metadataRetriever.use {
            return clazz.let {
                when {
                    // isSubclassOf also accepts subtypes, but the cached object is a plain Track,
                    // so safeCast returns null for a narrower clazz and the elvis below turns that
                    // into ResourceNotFoundException.
                    clazz.isSubclassOf(Track::class) -> {
                        val track = tracks.getOrPut(urid) {
                            val trackTitle = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                            val trackArtist = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                            val trackAlbum = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
                            // The duration tag is a millisecond string multiplied by 1000, so
                            // "2500" becomes Time(2500000); a missing tag gives Time(-1).
                            val trackDuration = (metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))?.let {Time(it.toLong()*1000)} ?: Time(-1)

                            Track(trackTitle, trackArtist, trackAlbum, null, null, trackDuration).also {
                                setResourceId(it, urid)
                            }
                        }
                        clazz.safeCast(track)
                    }

                    // Keyed by the file's URID, so two files with the same artist tag still
                    // produce two separate Artist objects; a missing tag becomes an empty name.
                    clazz.isSubclassOf(Artist::class) -> {
                        val artist = artists.getOrPut(urid) {
                            Artist(
                               metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) ?: "",
                               "",
                            ).also {
                                setResourceId(it, urid)
                            }
                        }
                        clazz.safeCast(artist)
                    }

                    clazz.isSubclassOf(Album::class) -> {
                        // The album title and album artist both come from this one file's tags,
                        // with an empty string for each missing tag.
                        val album = albums.getOrPut(urid) {
                            Album(
                                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM) ?: "",
                                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) ?: "",
                            ).also {
                                setResourceId(it, urid)
                            }
                        }
                        clazz.safeCast(album)
                    }

                    else -> throw InvalidResourceTypeException("was $clazz")
                } ?: throw ResourceNotFoundException("Could not find resource for $urid")
            }
        }
    }

    /**
     * Every file in every subfolder is typed as clazz, whatever its content, then loaded one by
     * one through get.
     */
    override suspend fun <R : Resource> getAll(clazz: KClass<R>): Paginator2<Any, R> {
        return getAll(clazz, getAllUrids(clazz))
    }

    /**
     * Parent lookups are not supported; any parent URID yields an empty result.
     */
    override suspend fun <R : Resource> getAll(clazz: KClass<R>, parentUrid: URID): Paginator2<Any, R> {
        return EmptyPaginator()
    }

    /**
     * Any failure, such as a wrong scope, a missing file or an unreadable tag, drops that URID, so
     * the result can be shorter than urids.
     */
    override suspend fun <R : Resource> getAll(clazz: KClass<R>, urids: Collection<URID>): Paginator2<Any, R> {
        return FixedPaginator(urids.mapNotNull {
            try {
                get(clazz, it)
            } catch(e: Throwable) {
                null
            }
        })
    }

    /**
     * Dispatches on the URID's type tag; unknown types are skipped, but exceptions from get
     * propagate here, unlike the typed variant above.
     */
    override suspend fun getAll(urids: Collection<URID>): Paginator2<Any, Pair<URID, Resource>> {
        return FixedPaginator(urids.mapNotNull {
            val data = when {
                it.type == Resource.resourceTypeFor(Track::class) -> {
                    it to get(Track::class, it)
                }

                it.type == Resource.resourceTypeFor(Artist::class) -> {
                    it to get(Artist::class, it)
                }

                it.type == Resource.resourceTypeFor(Album::class) -> {
                    it to get(Album::class, it)
                }

                else -> null
            } ?: return@mapNotNull null

            // Each branch infers a different Pair type, so the common Pair<URID, Resource> is
            // restored by an unchecked cast.
            @Suppress("UNCHECKED_CAST")
            data as Pair<URID, Resource>
        })
    }

    /**
     * For folder "abc" holding "song.vocals.wav", the identifier is
     * encodeIdentifier("abc/song.vocals.wav") on a Unix-style separator.
     */
    override suspend fun <R : Resource> getAllUrids(clazz: KClass<R>): Paginator2<Any, URID> {
        return FixedPaginator(fetchFiles().flatMap {
                list ->
            list.second.map {
                URID(AppScope.DEMIX, Resource.resourceTypeFor(clazz), Track.encodeIdentifier("${list.first}${File.separator}${it.name}"))
            }
        })
    }

    /**
     * Only checks that the decoded path is an existing regular file; the URID's type is not
     * checked and no metadata is read.
     */
    override suspend fun contains(urid: URID): Boolean {
        if(urid.scope != AppScope.DEMIX)
            return false

        return File(baseDirectory, Track.decodeIdentifier(urid.identifier)).let { it.exists() && it.isFile }
    }

    /**
     * The transaction id names a subfolder; null is returned when it is missing or not a
     * directory, json files are skipped, and any get failure propagates to the caller.
     */
    suspend fun getTracksForTransaction(transaction: ATDTransactionBase): List<Track>? {
        val dir = File(baseDirectory, transaction.id).takeIf { it.exists() && it.isDirectory } ?: return null

        return dir.listFiles()?.filter { it.extension != "json" }?.map {
            get(Track::class, URID(AppScope.DEMIX, Resource.resourceTypeFor(Track::class), Track.encodeIdentifier(it.relativeTo(baseDirectory).path)))
        }
    }

    /**
     * Pairs each subfolder's name with its files; plain files at the top level, unreadable folders
     * and a missing base directory all contribute nothing.
     */
    private fun fetchFiles(): List<Pair<String, Array<File>>> {
        return baseDirectory.listFiles()?.mapNotNull {
            if(it.exists() && it.isDirectory)
                return@mapNotNull it.name to (it.listFiles() ?: return@mapNotNull null)
            else
                return@mapNotNull null
        }?.toList() ?: listOf()
    }

    companion object {
        /**
         * Neither the scope nor the file's existence is checked; the path is built even for a
         * non-DEMIX URID.
         */
        fun getFileForTrack(fileProvider: FileProvider, urid: URID): File {
            return File(File(fileProvider.externalFilesDir ?: fileProvider.internalFilesDir, "Demix"), Track.decodeIdentifier(urid.identifier))
        }

        fun detectTypes(urids: Collection<URID>): List<Pair<DemixStemType, URID>> {
            return urids.map { detectType(it) }
        }

        /**
         * "song.vocals.wav" gives "song.vocals", split into ["song", "vocals"] and so Vocals;
         * "vocals.wav" yields only one part and is Invalid.
         */
        fun detectType(urid: URID): Pair<DemixStemType, URID> {
            if(urid.scope != AppScope.DEMIX)
                return DemixStemType.Invalid to urid

            val parts = File(Track.decodeIdentifier(urid.identifier)).nameWithoutExtension.split('.')
            if(parts.size < 2)
                return DemixStemType.Invalid to urid

            return when(parts.last()) {
                "vocals" -> DemixStemType.Vocals
                "bass" -> DemixStemType.Bass
                "drums" -> DemixStemType.Drums
                "other" -> DemixStemType.Other
                "no_vocals" -> DemixStemType.NoVocals
                "no_drums" -> DemixStemType.NoDrums
                "no_other" -> DemixStemType.NoOther
                "no_bass" -> DemixStemType.NoBass
                else -> DemixStemType.Invalid
            } to urid
        }
    }
}
