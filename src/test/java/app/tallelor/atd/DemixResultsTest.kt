/*
 * Follows one demix from a bought pack to its stems through the app's screens. The demix is
 * created and uploaded through the service; the status dialog then downloads it, exports the stems
 * to a picked folder and creates a project. Finally the demix is reopened from the list and its
 * local stems are deleted. Folder plays the documents provider behind the folder picker and keeps
 * its documents as files under the app's files directory.
 */
package app.tallelor.atd

import app.tallelor.atd.DemixScreensTest.Companion.click
import app.tallelor.atd.DemixScreensTest.Companion.deviceSong
import app.tallelor.atd.DemixScreensTest.Companion.dialog
import app.tallelor.atd.DemixScreensTest.Companion.root
import app.tallelor.atd.DemixScreensTest.Companion.texts
import app.tallelor.atd.DemixScreensTest.Companion.until
import app.tallelor.atd.DemixScreensTest.Companion.viewModelOf
import app.tallelor.atd.DemixScreensTest.Companion.views

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.app.Activity
import android.app.DownloadManager
import android.database.MatrixCursor
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import androidx.core.os.bundleOf
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.tallelor.MainActivity
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.StartApp
import app.tallelor.atd.view.ATDMyDemixDialog
import app.tallelor.atd.viewModel.ATDMyDemixesViewModel
import app.tallelor.atd.view.ATDCreateDemixDialog
import app.tallelor.atd.view.ATDPurchaseDialog
import app.tallelor.atd.view.ATDStatusDialog
import app.tallelor.atd.viewModel.ATDCreateDemixViewModel
import app.tallelor.atd.viewModel.ATDPurchaseViewModel
import app.tallelor.atd.viewModel.ATDStatusViewModel
import app.tallelor.fragments.PlayerFragment
import app.tallelor.billing.model.ProductSku
import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.atd.ATDStatus
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import com.android.billingclient.api.BillingTestStore
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The demix results as the user reaches them (one app start per class: the app keeps static state). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DeviceDownloads::class])
class DemixResultsTest {
    @get:Rule val maker = LocalMaker(stepMillis = 400)

    /**
     * Clears stored purchases so the pack does not carry over into another test.
     */
    @After fun forgetPurchases() = BillingTestStore.clearForTest()

    /** A pack bought before the start is registered; the stems download, become a project, the list shows the demix, and its stems are deleted. */
    @Test
    fun stemsDownloadIntoAProjectAndTheListShowsTheDemix() {
        val main = maker.startWithPurchase(ProductSku.INA_ATD_03)
        val song = MainComponent.fileProvider.fromFile(deviceSong(main))!!
        // A Full demix, whose four stems show up below as four exported files and four tracks.
        val transaction = runBlocking {
            MainComponent.demixService.createTransaction(song, ATDStatus.Mode.Full).getOrThrow()
                .also { MainComponent.demixService.uploadFile(main, song, it).getOrThrow() }
        }
        val status = dialog(main, ATDStatusDialog::class.java)
        val vm = viewModelOf<ATDStatusViewModel>(status)
        // Waits for completion and the Download button together, since the button is clicked next.
        until { vm.status == ATDStatus.State.Completed && vm.showDownloadButton }
        click(root(status), "Download")
        // Repeats until exactly one download is reported, as singleOrNull gives null for none or
        // several.
        val id = until { DeviceDownloads.finishAll(MainComponent.manager.downloadManager).singleOrNull() }
        // Broadcast through the activity, as the system would announce the finished download.
        main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        until { vm.downloadComplete }
        // The stems export to a folder the user picks.
        click(root(status), "Export Stems")
        val ask = until { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Select Folder" in texts(it.window!!.decorView) } }
        click(ask.window!!.decorView, "Select Folder")
        // (The start's own launches are on the same list.)
        val picker = until { generateSequence { shadowOf(main).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_OPEN_DOCUMENT_TREE } }
        // Registered under the authority that the tree URI below names, before the result is
        // delivered.
        Robolectric.setupContentProvider(Folder::class.java, "folder")
        // Returns the tree URI of document Music, which Folder maps to filesDir/Music.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(DocumentsContract.buildTreeDocumentUri("folder", "Music")))
        // Done when all four files exist and the export flag is off, so the check below sees
        // written content.
        val exported = until { File(main.filesDir, "Music").listFiles()?.takeIf { it.size == 4 && !vm.exportingTracks } }
        // Each name ends in .mp3 because Folder appends it when a document is created.
        assertTrue(exported.all { it.name.endsWith(".mp3") && it.readText().startsWith("placeholder") })
        click(root(status), "Create Project")
        val project = until { MainComponent.tallelorKit.conductor.projectManager?.project }
        // The new project keeps the id of the demix it came from.
        assertEquals(transaction.id, project.associatedDemixID)
        assertEquals(4, project.tracks.size)
        // The status dialog closes once the project is created.
        until { !status.isAdded }
        // The player takes the project in; its indicator shows no progress for the completed demix.
        val player = main.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single().binding
        // Waits until the player's title shows the project's track title.
        until { views(player.songTitle).any { it is TextView && it.text == project.trackTitle } }

        // Opened without animation, so the Demix item can be clicked at once.
        views(main.window.decorView).filterIsInstance<DrawerLayout>().first().openDrawer(GravityCompat.START, false)
        click(main.window.decorView, "Demix")
        val list = dialog(main, ATDMyDemixDialog::class.java)
        // HasHistory is awaited so that the rows exist before the title is searched for.
        until { viewModelOf<ATDMyDemixesViewModel>(list).visualState == ATDMyDemixesViewModel.State.HasHistory }
        // Reopened from the list, its local stems are deleted after the user confirms.
        var row = until { views(root(list)).lastOrNull { it is TextView && it.isShown && it.text == "song" } }
        while (row.findViewById<View>(R.id.clickRegion) == null) row = row.parent as View
        row.findViewById<View>(R.id.clickRegion).performClick()
        // A new status dialog, not the first one, must appear.
        val again = until { dialog(main, ATDStatusDialog::class.java).takeIf { it !== status } }
        val reopened = viewModelOf<ATDStatusViewModel>(again)
        // The reopened dialog finds the stems already downloaded.
        until { reopened.downloadComplete }
        // The delete control is found by its content description.
        until { views(root(again)).lastOrNull { it.isShown && it.contentDescription == "Delete" } }.performClick()
        val confirm = until { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Delete" in texts(it.window!!.decorView) } }
        click(confirm.window!!.decorView, "Delete")
        // After the delete, the dialog offers the download again.
        until { reopened.showDownloadButton && !reopened.downloadComplete }
        // The download location no longer exists on disk.
        assertTrue(!MainComponent.demixService.downloadLocationFor(transaction).exists())
        assertEquals(View.GONE, views(player.root).filterIsInstance<CircularProgressIndicator>().single().visibility)
    }

    /** A folder as a documents app serves it to the folder picker: its files, new files, and their content. */
    class Folder : ContentProvider() {
        /**
         * Document ids are paths under filesDir: the id Music/a.mp3 is filesDir/Music/a.mp3.
         */
        private fun file(uri: Uri) = File(context!!.filesDir, DocumentsContract.getDocumentId(uri))
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            // A URI ending in children asks for the folder's listing, and any other URI asks for
            // one document; a missing folder lists nothing.
            val files = if (uri.lastPathSegment == "children") file(uri).listFiles().orEmpty().toList() else listOf(file(uri))
            // The cursor has exactly the requested columns, and any column not handled below is
            // null.
            return MatrixCursor(projection!!).apply {
                for (f in files) addRow(projection.map {
                    when (it) {
                        Document.COLUMN_DOCUMENT_ID -> f.relativeTo(context!!.filesDir).path
                        Document.COLUMN_DISPLAY_NAME -> f.name
                        // Folders report the directory MIME type, which DocumentFile reads to tell
                        // folders from files; every file reports audio/mpeg.
                        Document.COLUMN_MIME_TYPE -> if (f.isDirectory) Document.MIME_TYPE_DIR else "audio/mpeg"
                        else -> null
                    }
                }.toTypedArray())
            }
        }
        /**
         * A call creates a document, reading the parent URI and the display name from the extras.
         */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            val parent = extras!!.getParcelable<Uri>(DocumentsContract.EXTRA_URI)!!
            // Parent Music and name Drums give the id Music/Drums.mp3.
            val id = DocumentsContract.getDocumentId(parent) + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME) + ".mp3"
            // The parent folder is made first, then an empty file is created for the id.
            File(context!!.filesDir, id).apply { parentFile!!.mkdirs(); createNewFile() }
            // The new document's URI goes back under EXTRA_URI, where the caller of createDocument
            // reads it.
            return bundleOf(DocumentsContract.EXTRA_URI to DocumentsContract.buildDocumentUriUsingTree(parent, id))
        }
        /**
         * The mode string, such as w, is parsed into file descriptor flags.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
