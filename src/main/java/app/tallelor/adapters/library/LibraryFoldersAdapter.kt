/*
 * Shows library tracks as a browsable folder tree in a paged RecyclerView, with folder rows listed
 * before track rows. updateItems groups tracks by their parent directory, and firstPass builds a
 * node for every directory up to the filesystem root. secondPass then keeps only directories that
 * hold tracks and hangs each one under its nearest such ancestor, or under a synthetic root.
 * processFiles finds the shown folder again in the fresh tree, pairs each track with the projects
 * that contain it, and refreshes the list on the main thread. Tapping a folder row pushes a new
 * page whose adapter starts from that node.
 */
package app.tallelor.adapters.library

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.R
import app.tallelor.adapters.generic.PageRecyclerAdapter
import app.tallelor.databinding.RowItemCategoryFolderBinding
import app.tallelor.databinding.RowItemLibrarySongBinding
import app.tallelor.fragments.page.ListPage
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.util.FileUtil
import java.io.File
import java.util.stream.Collectors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LibraryFoldersAdapter(
    private var folder: FolderNode?,
    private val resourceProvider: ResourceProvider,
    private var onPlayHandler: (Track, List<URID>, Boolean) -> Unit,
    private var onMenuHandler: (AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit,
    private var createArtworkProvider: (URID) -> ArtworkViewModel
) :
    PageRecyclerAdapter<RecyclerView.ViewHolder>()
{

    /**
     * Subfolders of the shown folder; these rows fill positions 0 until folders.count().
     */
    private var folders: List<FolderNode> = listOf()
    /**
     * Tracks directly in the shown folder, each paired with the urids of the projects that list
     * it; these rows come after the folders.
     */
    private var files: List<Pair<Track, List<URID>>> = listOf()

    init {
        // TODO: Cancellable coroutine scope
        folder?.let { rootFolder ->
            GlobalScope.launch {
                // The project list is fetched off the main thread, and only processFiles, which
                // mutates the lists and notifies, runs on Main.
                val paginator = resourceProvider.getAll(Project::class)
                withContext(Dispatchers.Main) {
                    // The node is passed as both tree and target, so findFolder matches it at once
                    // and its own children and tracks are shown.
                    processFiles(rootFolder, paginator)
                }
            }
        }
    }

    class FolderNode(val current: File) {
        var parent: FolderNode? = null
        /**
         * secondPass rebuilds this map keyed by each child's path, replacing the links made during
         * firstPass.
         */
        var folders: MutableMap<String, FolderNode> = mutableMapOf()
        var files: MutableList<Track> = mutableListOf()

        /**
         * Recursive total: a folder with 2 tracks and one subfolder holding 3 tracks reports 5.
         */
        val songCount: Int
            get() = files.count() + folders.entries.sumOf { child -> child.value.songCount }
    }

    companion object {
        const val FolderType = 0
        const val FileType = 1

        /**
         * Returns the node for folder itself, creating it and, recursively, every missing
         * ancestor, so the map ends up holding the whole chain up to a File with no parentFile.
         */
        fun getParentFolder(folder: File, folders: MutableMap<String, FolderNode>): FolderNode {
            return folders.getOrPut(folder.path) {
                val folderNode = FolderNode(folder)
                folder.parentFile?.let { it ->
                    val parent = folders.getOrPut(it.path) { getParentFolder(it, folders) }
                    parent.folders[it.path] = folderNode
                    folderNode.parent = parent
                }
                folderNode
            }
        }

        /**
         * Walks parent links starting with the node itself and returns the first node the
         * predicate accepts, or null once it passes the top.
         */
        fun traverseUpUntil(folder: FolderNode?, predicate: (FolderNode) -> Boolean): FolderNode? {
            var current = folder
            while (current != null) {
                if (predicate(current)) {
                    return current
                }
                current = current.parent
            }
            return null
        }

        /**
         * Breadth-first search that matches by File equality, so a node from a rebuilt tree can be
         * found by the File of an old node.
         */
        fun findFolder(root: FolderNode, target: File): FolderNode? {
            val queue = mutableListOf(root)
            while (queue.count() > 0) {
                val current = queue.removeAt(0)
                if (current.current == target) {
                    return current
                }
                queue.addAll(current.folders.values)
            }
            return null
        }

        object FolderProcessor {
            /**
             * The result holds every ancestor directory too, including ones with no tracks.
             */
            fun firstPass(files: List<Pair<File, Track>>): MutableMap<String, FolderNode> {
                val folders = mutableMapOf<String, FolderNode>()
                files.forEach { item ->
                    val (file, track) = item
                    getParentFolder(file, folders).files.add(track)
                }
                return folders
            }

            /**
             * Example: tracks in /m and /m/x/y. /m/x has no tracks, so /m/x/y links straight to
             * /m, and /m climbs past "/" to the synthetic root. A node with no parent at all is
             * skipped by the return@forEach and stays unattached.
             */
            fun secondPass(folders: Map<String, FolderNode>): FolderNode {
                val root = FolderNode(File(""))
                // Unlink parents that don't have files
                folders.filter { item -> item.value.files.any() }
                    .onEach { item -> item.value.folders.clear() }
                    .map { item -> item.value }
                    .forEach { folder ->
                        var parent: FolderNode? = folder.parent ?: return@forEach
                        // Find first parent with files
                        while (parent != null && parent.files.isEmpty()) {
                            parent = parent.parent
                        }
                        // A null parent means no ancestor holds tracks.
                        folder.parent = parent ?: root
                        (parent ?: root).folders[folder.current.path] = folder
                    }

                return root
            }
        }
    }

    /**
     * The synthetic root has an empty path, so its name is null.
     */
    override val name: String? get() = folder?.current?.path?.takeIf { it.isNotBlank() }

    /**
     * The adapter of the next page, when that page is a ListPage backed by this class; otherwise
     * null.
     */
    private val nextAdapter get() = (page?.nextPage as? ListPage<*>)?.adapter as? LibraryFoldersAdapter

    fun updateItems(items: List<Track>) = GlobalScope.launch {
        val fileItems = mutableListOf<Pair<File, Track>>()
        items.forEach { track ->
            val file = File(track.path).parentFile ?: File("/")
            fileItems.add(Pair(file, track))
        }

        val firstPass = FolderProcessor.firstPass(fileItems)
        val root = FolderProcessor.secondPass(firstPass)

        val paginator = resourceProvider.getAll(Project::class)

        withContext(Dispatchers.Main) {
            processFiles(root, paginator)
        }
    }

    private fun processFiles(root: FolderNode, projects: Paginator2<Any, Project>) {
        // A shown folder is looked up by File in the new tree because the node objects are new. An
        // adapter created without a folder adopts the root.
        folder = folder.let { folder ->
            if (folder != null) findFolder(root, folder.current) else root
        }

        // The shown folder has no match in the new tree, so its page is removed from the
        // navigator.
        if (folder == null && page != null) {
            navigator?.remove(page!!)
        }
        // The shown folder no longer exists
        if (folder == null) return

        folders = folder!!.folders.values.toList()
        // Each track scans every project, so the cost grows with tracks times projects.
        files = folder!!.files.map { track ->
            val projectUrids = projects.stream()
                .filter { project -> project.tracks.contains(track.urid) }
                .map { project -> project.urid }
                .collect(Collectors.toList())
            Pair(track, projectUrids)
        }

        // The whole list is replaced, so the view is refreshed in full rather than with item-level
        // change events.
        notifyDataSetChanged()
    }

    override fun getItemCount() = folders.count() + files.count()

    override fun getItemViewType(position: Int) = if (position < folders.count()) {
        FolderType
    } else {
        FileType
    }

    /**
     * FolderNode does not override hashCode, so folder ids are identity-based and change after
     * every rebuild.
     */
    override fun getItemId(position: Int) = if (position < folders.count()) {
        folders[position].hashCode()
    } else {
        files[position - folders.count()].first.hashCode()
    }.toLong()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            FolderType -> {
                val binding = RowItemCategoryFolderBinding
                    .inflate(inflater, parent, false)
                // The new adapter gets the tapped node and the same handlers, and its init block
                // fills its rows from that node.
                FolderViewHolder(binding) { folderNode ->
                    @Suppress("UNCHECKED_CAST")
                    navigator?.gotoNext(
                        ListPage(
                            LibraryFoldersAdapter(
                                folderNode,
                                resourceProvider,
                                onPlayHandler,
                                onMenuHandler,
                                createArtworkProvider
                            ) as PageRecyclerAdapter<RecyclerView.ViewHolder>
                        )
                    )
                }
            }
            FileType -> AssociatedTrackViewHolder(
                RowItemLibrarySongBinding.inflate(
                    inflater,
                    parent,
                    false
                ),
                onPlayHandler,
                onMenuHandler,
                createArtworkProvider)
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is FolderViewHolder) {
            val folder = folders[position]
            holder.bind(folder, folder.songCount)
        } else if (holder is AssociatedTrackViewHolder) {
            // Track rows are offset by the folder count. With 3 folders, position 5 maps to
            // files[2].
            val (track, projectUrids) = files[position - folders.count()]
            holder.bind(track, projectUrids)
        }
    }

    private class FolderViewHolder(
        val binding: RowItemCategoryFolderBinding,
        val onSelected: (node: FolderNode) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)
    {
        /**
         * Set by bind, and the click listener reads it, so a tap before the first bind would
         * throw.
         */
        lateinit var folder: FolderNode

        init {
            binding.root.setOnClickListener {
                onSelected(folder)
            }
        }

        fun bind(folder: FolderNode, songCount: Int) {
            this.folder = folder
            val pathParts = FileUtil.formatPath(folder.current)

            binding.folderName = folder.current?.name
            binding.folderRoot = pathParts?.root ?: ""
            binding.folderPath = pathParts?.path ?: ""
            // songCount is passed both as the plural quantity and as the format argument.
            binding.songCount = binding.root.context.resources.getQuantityString(R.plurals.item_count, songCount, songCount)
        }
    }
}
