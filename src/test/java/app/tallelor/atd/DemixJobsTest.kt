/*
 * Exercises TallelorDemixService without the app's screens: setUp builds it over a
 * KitTestComponent, a downloads manager and a purchases flow, and the LocalMaker rule supplies the
 * server. Helpers move one demix through its stages: credits bought, created and uploaded, then
 * separated. Each test picks the stage it needs before checking credits, queueing, live status,
 * the stem download or the history list.
 */
package app.tallelor.atd

import android.app.DownloadManager
import android.content.Intent
import androidx.documentfile.provider.DocumentFile
import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.atd.ATDStatus
import app.tallelor.kit.atd.ATDStemType
import app.tallelor.kit.atd.ATDTransaction
import app.tallelor.kit.atd.TallelorDemixService
import app.tallelor.kit.billing.DemixCreditProduct
import app.tallelor.kit.billing.Purchase
import app.tallelor.kit.billing.PurchasesProvider
import app.tallelor.kit.downloads.TallelorDownloadsManager
import app.tallelor.kit.fake
import app.tallelor.kit.model.settings.AccountSettings
import app.tallelor.kit.storage.FileProvider
import app.tallelor.sso.TallelorSSO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.gotev.uploadservice.UploadService
import net.gotev.uploadservice.data.UploadInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** The demix jobs through TallelorDemixService, over the maker stand-in and a real redis-server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDownloads::class])
class DemixJobsTest {
    @get:Rule val maker = LocalMaker(stepMillis = 30)
    private lateinit var kit: KitTestComponent
    private lateinit var downloadManager: DownloadManager
    private lateinit var downloads: TallelorDownloadsManager
    private lateinit var demix: TallelorDemixService
    /**
     * Starts empty, so the service sees no purchases until buyCredits adds a product.
     */
    private val purchases = MutableStateFlow<List<Purchase>>(emptyList())
    /**
     * Lazy because kit is only set in setUp; reading it while the test instance is built would
     * throw.
     */
    private val sso by lazy { TallelorSSO(kit, AccountSettings()) }

    @Before
    fun setUp() {
        kit = KitTestComponent()
        // Answers kit.dir to any call whose name ends in FilesDir, and null to the rest.
        val files: FileProvider = fake { name, _ -> if (name.endsWith("FilesDir")) kit.dir else null }
        downloadManager = kit.application.getSystemService(DownloadManager::class.java)
        downloads = TallelorDownloadsManager(downloadManager, files, kit.preferences).apply { initialize() }
        demix = TallelorDemixService(
            object : PurchasesProvider { override val purchases = this@DemixJobsTest.purchases },
            kit, files, kit.messageService, downloads, kit.networkStateProvider, kit.debugSettings, sso,
            kit.resourceManager,
        ) { kit.preferences }
    }

    /** A bought pack of [credits], registered with the maker under its own (anonymous) token. */
    private fun buyCredits(credits: Int) {
        // One random token serves as the anonymous login, as the purchase_id sent to the server
        // and as the product's purchase token, which ties the three together.
        val token = java.util.UUID.randomUUID().toString()
        val jwt = runBlocking { sso.authenticateAnonymous(token).getOrThrow()!! }
        // For 3 credits the product id reads inapp_atd_credit_03.
        val post = URL("${maker.server.baseUrl()}/purchase?product_id=inapp_atd_credit_0$credits&purchase_id=$token")
            .openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.setRequestProperty("Authorization", "Bearer ${jwt.original}")
        assertEquals(200, post.responseCode)
        // Assigning a new list emits on the flow, so the service sees the added product.
        purchases.value += fake<DemixCreditProduct> { name, _ -> if (name == "getPurchaseToken") token else null }
    }

    private fun song(): DocumentFile = DocumentFile.fromFile(KitTestComponent.writeWav(File(kit.dir, "song.wav"), 2))

    /** Created and uploaded; the upload service has finished sending the file. */
    private fun uploaded(): ATDTransaction = runBlocking {
        val transaction = demix.createTransaction(song(), ATDStatus.Mode.Full).getOrThrow()
        demix.uploadFile(kit.application, song(), transaction).getOrThrow()
        // The transaction key is compared with the upload task ids, so its absence from taskList
        // ends the wait.
        KitTestComponent.waitFor { transaction.key !in UploadService.taskList }
        transaction
    }

    private fun separated(): ATDTransaction = uploaded().also { transaction ->
        runBlocking {
            demix.enqueueTransaction(transaction).getOrThrow()
            withTimeout(10_000) {
                // Polls the status until it is Completed; after 10 s, withTimeout fails the test.
                while (demix.fetchTransactionStatus(transaction).getOrThrow().status != ATDStatus.State.Completed) Unit
            }
        }
    }

    @Test
    fun createDemixSpendsACredit() = runBlocking {
        // With no purchase yet there is no credit, so creating fails.
        assertTrue(demix.createTransaction(song(), ATDStatus.Mode.Full).isFailure)
        buyCredits(3)
        assertEquals(3, demix.fetchCredits().getOrThrow().sumOf { it.remaining })
        val transaction = demix.createTransaction(song(), ATDStatus.Mode.Vocals).getOrThrow()
        // Creating one demix spends one credit: 3 become 2.
        assertEquals(2, demix.fetchCredits().getOrThrow().sumOf { it.remaining })
        assertEquals(ATDStatus.State.Created, demix.fetchTransactionStatus(transaction).getOrThrow().status)
    }

    @Test
    fun finishedUploadIsQueuedAndShown() {
        buyCredits(1)
        val transaction = uploaded()
        var shown: String? = null
        // As the upload observer calls it: on the main thread.
        val job = GlobalScope.launch(Dispatchers.Main) {
            // The callback records the key of the transaction that the service reports.
            demix.processUploadedFile(kit.messageService, UploadInfo(transaction.key, 0, 0, 0, 0)) { shown = it.key }
        }
        KitTestComponent.waitFor { job.isCompleted }
        assertEquals(transaction.key, shown)
        // Having processed the upload, the service has moved the demix past Created.
        assertTrue(runBlocking { demix.fetchTransactionStatus(transaction).getOrThrow().status } != ATDStatus.State.Created)
    }

    @Test
    fun liveStatusArrivesUntilCompleted() = runBlocking {
        buyCredits(1)
        val transaction = uploaded()
        // Subscribed before enqueueing, so no update sent during separation is missed.
        val subscription = demix.subscribeStatus(transaction)
        val status = demix.fetchTransactionStatus(transaction).getOrThrow()
        // takeWhile stops at the first update containing status=completed and leaves it out, so
        // the last update applied is the one before completion.
        val updates = async { subscription.events.takeWhile { "status=completed" !in it }.toList() }
        demix.enqueueTransaction(transaction).getOrThrow()
        withTimeout(10_000) { updates.await() }.forEach { status.updateFrom(parse(it)) }
        // So the final state is Finalizing at 100 percent, not Completed.
        assertEquals(ATDStatus.State.Finalizing, status.status)
        assertEquals(100, status.percent)
    }

    @Test
    fun downloadedStemsAreUnpacked() = runBlocking {
        buyCredits(1)
        val transaction = separated()
        // The flow is taken before the download starts, and the test later waits for its first
        // non-empty map.
        val stems = demix.flowForDownload(transaction)
        demix.downloadFile(transaction).getOrThrow()
        // Exactly one download id must come back from finishAll.
        val id = DeviceDownloads.finishAll(downloadManager).single()
        // Delivered by hand, as the system would broadcast a finished download.
        downloads.processDownloadBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        val files = withTimeout(10_000) { stems.first { it.isNotEmpty() } }
        assertEquals(setOf(ATDStemType.Vocals, ATDStemType.Drums, ATDStemType.Bass, ATDStemType.Other), files.keys)
        assertTrue(files.values.all { it.readText().startsWith("placeholder") })
        // Once the stems are unpacked, the download is no longer tracked under the transaction
        // key.
        assertTrue(!downloads.contains(transaction.key))
    }

    @Test
    fun myDemixesListsEachWithItsStatus() = runBlocking {
        buyCredits(2)
        val done = separated()
        val waiting = demix.createTransaction(song(), ATDStatus.Mode.Drums).getOrThrow()
        val list = demix.fetchExpandedTransactions().getOrThrow()
        // Newest first: the waiting demix, created last, comes before the separated one.
        assertEquals(listOf(waiting.id, done.id), list.map { it.id })
        assertEquals(listOf(ATDStatus.State.Created, ATDStatus.State.Completed), list.map { it.status })
    }

    /**
     * Splits on & and then at the first =, so a=1&b=x=y gives a to 1 and b to x=y; a part with no
     * = maps to itself.
     */
    private fun parse(update: String) = update.split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
}
