/*
 * Searches locally held tracks or projects by scoring each item's project name, title, artist,
 * album, notes and identifier link against the query, and at the same time groups the items into
 * artist and album hierarchies. searchTracksOrProjects is the entry point: it rebuilds both
 * hierarchy maps, stores the full ranked lists in the all* properties and returns only the first
 * three of each kind. getRelevance supplies every score, and getDominantScope reads the
 * hierarchies, so it only has data after a search has filled them. searchAllSongs and
 * searchAllProjects ignore their query and return whatever the last search stored.
 */
package app.tallelor.kit.resources

import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.model.ItemType
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.model.SearchResultSet
import app.tallelor.kit.model.delimiters
import app.tallelor.kit.model.removePunctuationRegex
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track

import java.util.Collections

interface LocalSearchProvider : SearchProvider {
    /**
     * Ignores query and wraps the songs stored by the last searchTracksOrProjects call in one
     * fixed paginator.
     */
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    override suspend fun searchAllSongs(query: String): List<Paginator2<URID, Track>> =
        listOf(FixedPaginator2(allSongs))

    /**
     * Also ignores query; after a search run with areTracks true this list is empty.
     */
    suspend fun searchAllProjects(query: String): List<Paginator2<Any, Project>> =
        listOf(FixedPaginator(allProjects))

    /**
     * Overwritten by searchTracksOrProjects with full ranked lists; each call fills either songs
     * or projects, and the other list becomes empty.
     */
    var allSongs: List<Track>
    var allProjects: List<Project>
    var allArtists: List<Artist>
    var allAlbums: MutableList<Album>
    /**
     * Rebuilt on every search; keys are encoded artist keys, and each value is an ARTIST result
     * whose associatedData is the mutable list of item results under it. The album map below works
     * the same way with ALBUM results.
     */
    var artistHierarchy: MutableMap<String, SearchResult>
    var albumHierarchy: MutableMap<String, SearchResult>

    /**
     * Returns the scope held by most projects in one artist or album group, using each project's
     * first track. Example: scopes A, B, A give A, and on a tie the scope met first wins because
     * groupBy keeps insertion order and maxByOrNull keeps the first maximum. Throws if id is not a
     * key, if the group is empty, if an entry is not a Project or if a project has no tracks.
     */
    fun getDominantScope(isArtist: Boolean, id: String): AppScope {
        val hierarchy = if (isArtist)
            artistHierarchy[id]!!.associatedData as ArrayList<SearchResult>
        else
            albumHierarchy[id]!!.associatedData as ArrayList<SearchResult>
        return hierarchy
            .map { p -> (p.data as Project).tracks[0].scope }
            .groupBy { it }
            .maxByOrNull { it.value.size }!!.key
    }

    /**
     * Scores every item, groups it and ranks the hits. areTracks decides the item type tag, which
     * stored list receives the hits and whether project names are scored at all.
     */
    fun searchTracksOrProjects(
        areTracks: Boolean,
        tracksOrProjects: Paginator2<Any, out Resource>,
        query: String
    ): SearchResultSet {
        val songsToAdd: MutableList<Pair<Track, Double>> = mutableListOf()
        val projectsToAdd: MutableList<Pair<Project, Double>> = mutableListOf()

        val artistsToAdd : MutableList<Pair<Artist, Double>> = mutableListOf()
        val albumsToAdd: MutableList<Pair<Album, Double>> = mutableListOf()
        // Cleared here so the hierarchies only reflect this call's items.
        artistHierarchy = mutableMapOf()
        albumHierarchy = mutableMapOf()

        var projectName = ""
        var trackTitle = ""
        var trackArtist = ""
        var trackAlbum = ""
        var notes = ""
        // For each element, the first step yields the link token: the last slash-separated segment
        // of the decoded identifier, taken from the track itself or from a project's first track.
        // For example, a decoded a/b/c gives c.
        tracksOrProjects.map { track ->
            return@map when (track) {
                is Track -> {
                    trackTitle = track.title ?: ""
                    trackArtist = track.artist ?: ""
                    trackAlbum = track.album ?: ""
                    Track.decodeIdentifier(
                        track.urid.identifier).split("/").last()
                }
                is Project -> {
                    if (!areTracks) projectName = track.projectName
                    trackTitle = track.trackTitle ?: ""
                    trackArtist = track.trackArtist ?: ""
                    trackAlbum = track.trackAlbum ?: ""
                    notes = track.notes ?: ""
                    Track.decodeIdentifier(
                        track.tracks[0].identifier).split("/").last()
                }
                else -> {
                    // Any other Resource subtype aborts the whole search.
                    throw IllegalStateException()
                }
            }.let {
                // Group keys are the encoded results of createUniqueArtistName and
                // createUniqueAlbumName; items whose keys are equal share one group.
                Pair(
                    Triple(
                        Track.encodeIdentifier(Artist.createUniqueArtistName(trackArtist)),
                        Track.encodeIdentifier(Album.createUniqueAlbumName(trackAlbum)),
                        it
                    ),
                    if (areTracks) ItemType.INSET_SONG else ItemType.INSET_PROJECT
                )
            }.let {
                // The same result object goes into both its artist group and its album group, so a
                // change to it shows in both.
                val hierarchyItem = SearchResult(it.second, track,  mutableListOf<SearchResult>())
                if (artistHierarchy.containsKey(it.first.first)) {
                    (artistHierarchy[it.first.first]!!.associatedData as MutableList<SearchResult>)
                        .add(hierarchyItem)
                } else {
                    // The first item with a new key creates the group, and that group is named
                    // after this item's artist and album strings.
                    artistHierarchy[it.first.first] = SearchResult(
                        ItemType.ARTIST,
                        Artist(trackArtist),
                        mutableListOf(hierarchyItem)
                    )
                }
                if (albumHierarchy.containsKey(it.first.second)) {
                    (albumHierarchy[it.first.second]!!.associatedData as MutableList<SearchResult>)
                        .add(hierarchyItem)
                } else {
                    albumHierarchy[it.first.second] = SearchResult(
                        ItemType.ALBUM,
                        Album(trackAlbum, trackArtist),
                        mutableListOf(hierarchyItem)
                    )
                }

                var shouldAdd = false

                val queryKeywords = query.split(*delimiters)

                val projectNameTest = getRelevance(
                    queryKeywords, projectName.split(*delimiters))
                val trackTitleTest = getRelevance(
                    queryKeywords, trackTitle.split(*delimiters))
                val artistTest = getRelevance(queryKeywords, trackArtist.split(*delimiters))
                val albumTest = getRelevance(queryKeywords, trackAlbum.split(*delimiters))
                val notesTest = getRelevance(queryKeywords, notes.split(*delimiters))
                val trackLinkTest = getRelevance(queryKeywords, it.first.third.split(*delimiters))

                // Artist and album entries carry their own field scores, and contains below
                // compares the whole pair, score included.
                val artistEntry = Pair(Artist(trackArtist), artistTest.second)
                val albumEntry = Pair(Album(trackAlbum, trackArtist), albumTest.second)

                // A hit on project name, title, link or notes keeps the item. An artist hit also
                // lists that item's album, while an album hit lists only the album.
                if (projectNameTest.first || trackTitleTest.first || trackLinkTest.first || notesTest.first) {
                    shouldAdd = true
                }
                if (artistTest.first) {
                    if (!artistsToAdd.contains(artistEntry)
                        && artistTest.first) {
                        artistsToAdd.add(artistEntry)
                    }
                    if (!albumsToAdd.contains(albumEntry)) {
                        albumsToAdd.add(albumEntry)
                    }
                    shouldAdd = true
                }
                if (albumTest.first) {
                    if (!albumsToAdd.contains(albumEntry)) {
                        albumsToAdd.add(albumEntry)
                    }
                    shouldAdd = true
                }

                // The best of the six scores ranks the item, even when the hit that kept it came
                // from a different field.
                val highestRelevance = Collections.max(listOf(
                    projectNameTest.second,
                    trackTitleTest.second,
                    trackLinkTest.second,
                    notesTest.second,
                    artistEntry.second,
                    albumEntry.second
                ))

                if (shouldAdd) {
                    if (areTracks) songsToAdd.add(Pair(track as Track, highestRelevance))
                    else projectsToAdd.add(Pair(track as Project, highestRelevance))
                }
            }
        }

        // sortByDescending is stable, so items with equal scores keep their input order.
        if (songsToAdd.size > 1) songsToAdd.sortByDescending { it.second }
        if (projectsToAdd.size > 1) projectsToAdd.sortByDescending { it.second }
        if (artistsToAdd.size > 1) artistsToAdd.sortByDescending { it.second }
        if (albumsToAdd.size > 1) albumsToAdd.sortByDescending { it.second }

        // The full ranked lists stay in the properties for later paging; only their first three
        // entries go into the returned set.
        allSongs = songsToAdd.map { it.first }
        allProjects = projectsToAdd.map { it.first }
        allArtists = artistsToAdd.map { it.first }
        allAlbums = albumsToAdd.map { it.first }.toMutableList()

        val trackSlice = if (allSongs.size > 3)
            allSongs.slice(0..2)
        else allSongs

        val projectSlice = if (allProjects.size > 3)
            allProjects.slice(0..2)
        else allProjects

        val artistSlice = if (allArtists.size > 3)
            allArtists.slice(0..2)
        else allArtists

        val albumSlice = if (allAlbums.size > 3)
            allAlbums.slice(0..2)
        else allAlbums

        return SearchResultSet(
            trackSlice,
            artistSlice,
            albumSlice,
            projectSlice
        )
    }

    /** Average over the query tokens of the best match ratio against [tokens]. */
    private fun getRelevance(
        queryTokens: List<String>,
        tokens: List<String>
    ): Pair<Boolean, Double> {
        // An empty field splits into one empty token and scores zero without any comparison.
        if (tokens.size == 1 && tokens[0].isEmpty()) return Pair(false, 0.0)

        val highestRelevanceList = mutableListOf<Double>()
        // For each nonempty query token, keeps the best ratio over all field tokens; the final
        // score is the mean of those best values.
        for (queryToken in queryTokens) {
            if (queryToken.isEmpty()) continue
            val highestRelevances = mutableListOf<Double>()

            val queryTokenWithoutPunctuation = removePunctuationRegex.replace(queryToken, "")
            for (token in tokens) {
                if (token.isEmpty()) continue
                val tokenWithoutPunctuation = removePunctuationRegex.replace(token, "")

                val relevances = mutableListOf<Double>()
                // Runs eight case-insensitive containment checks between the raw and
                // punctuation-stripped forms. Each hit adds the contained length divided by the
                // containing length, so an exact match scores 1 and a partial one less. Example:
                // query token love against field token Lovely gives 4/6, about 0.67.
                if (queryToken.contains(token, true))
                    relevances.add(token.length.toDouble() / queryToken.length)
                if (queryToken.contains(tokenWithoutPunctuation, true))
                    relevances.add(tokenWithoutPunctuation.length.toDouble() / queryToken.length)
                if (queryTokenWithoutPunctuation.contains(token, true))
                    relevances.add(token.length.toDouble() / queryTokenWithoutPunctuation.length)
                if (queryTokenWithoutPunctuation.contains(tokenWithoutPunctuation, true))
                    relevances.add(tokenWithoutPunctuation.length.toDouble() /
                            queryTokenWithoutPunctuation.length)
                if (token.contains(queryToken, true))
                    relevances.add(queryToken.length.toDouble() / token.length)
                if (token.contains(queryTokenWithoutPunctuation, true))
                    relevances.add(queryTokenWithoutPunctuation.length.toDouble() / token.length)
                if (tokenWithoutPunctuation.contains(queryToken, true))
                    relevances.add(queryToken.length.toDouble() / tokenWithoutPunctuation.length)
                if (tokenWithoutPunctuation.contains(queryTokenWithoutPunctuation, true))
                    relevances.add(queryTokenWithoutPunctuation.length.toDouble() /
                            tokenWithoutPunctuation.length)

                highestRelevances.add(relevances.maxOrNull() ?: 0.0)
            }
            highestRelevanceList.add(
                highestRelevances.maxOrNull() ?: 0.0
            )
        }

        // Query tokens love and song against field tokens Lovely and Day average 0.67 and 0 to
        // about 0.33, which still counts as a match. If every query token is empty the list is
        // empty, the mean is NaN, and the > 0 test fails.
        val avgRelevance = highestRelevanceList.sum() / highestRelevanceList.size
        return Pair(avgRelevance > 0, avgRelevance)
    }
}
