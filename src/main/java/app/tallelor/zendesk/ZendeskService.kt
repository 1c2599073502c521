/*
 * Wraps the Zendesk Support SDK to show help, news and feedback screens, and tracks whether a news
 * badge should show. updateNewsArticleInformation stores the newest update time of the news
 * section and release history article in latestArticleDate and compares it with the timestamp
 * saved in ZendeskSettings to set the badge. showNews later writes that same date back as the
 * viewed one. Badge state lives in one StateFlow mirrored into an Rx BehaviorSubject, and
 * openFeedback gathers attachment files on the IO dispatcher before opening a request screen on
 * the main thread.
 */
package app.tallelor.zendesk

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Build
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.StringRes
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.tallelorApp
import app.tallelor.billing.service.hasProLabel
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.push
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.kit.model.settings.ZendeskSettings
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.tryGet
import app.tallelor.util.zencall
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import zendesk.support.Article
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity
import zendesk.support.request.RequestConfiguration

class ZendeskService {

  /**
   * Newest article update time found by the last updateNewsArticleInformation call, or the epoch
   * before any call or when nothing newer was found.
   */
  private var latestArticleDate: Date = Date(0)
  private val _showingNewsBadgeFlow = MutableStateFlow(false)
  /**
   * Seeded from the flow's initial value, so Rx subscribers get false right away, like flow
   * collectors.
   */
  private val showingNewsBadgeSubject: BehaviorSubject<Boolean> =
    BehaviorSubject.createDefault<Boolean>(_showingNewsBadgeFlow.value)
  val showingNewsBadgeObservable: Observable<Boolean>
    get() = showingNewsBadgeSubject
  val showingNewsBadgeFlow: StateFlow<Boolean>
    get() = _showingNewsBadgeFlow.asStateFlow()
  /**
   * Single write path for the badge: each assignment updates the StateFlow and pushes the same
   * value to the subject, keeping both streams in step.
   */
  private var showingNewsBadge: Boolean
    get() = _showingNewsBadgeFlow.value
    set(value) {
      _showingNewsBadgeFlow.value = value
      showingNewsBadgeSubject.onNext(value)
    }

  /**
   * The string resource holds a numeric Zendesk ID; toLong throws NumberFormatException if the
   * text is not a valid long.
   */
  private fun Context.getZendeskID(@StringRes stringRes: Int): Long = getString(stringRes).toLong()

  fun showHelp(context: Context) {
    HelpCenterActivity.builder()
      .withContactUsButtonVisible(false)
      .withCategoriesCollapsed(false)
      .withShowConversationsMenuButton(false)
      .withArticlesForSectionIds(context.getZendeskID(R.string.zendesk_section_help))
      .show(context)
  }

  fun clearNewsBadge() {
    showingNewsBadge = false
  }

  fun showNews(context: Context, zendeskSettings: ZendeskSettings) {
    // Marks news as seen by saving the date from the last update; before any update this saves the
    // epoch. The badge itself is cleared only through clearNewsBadge.
    if (Date(zendeskSettings.latestNewsTimestamp) != latestArticleDate) {
      ALog.d(this, "updating latest date viewed news: $latestArticleDate")
      zendeskSettings.latestNewsTimestamp = latestArticleDate.time
    }
    HelpCenterActivity.builder()
      .withContactUsButtonVisible(false)
      .withArticlesForSectionIds(context.getZendeskID(R.string.zendesk_section_news))
      .show(context)
  }

  fun checkAndShowWhatsNewForCurrentVersion(context: Context, applicationSettings: ApplicationSettings) {
    // Runs once per stored value: the first launch after a mismatch records the new value, so
    // later calls skip the dialog.
    if (applicationSettings.zendesk.lastAppVersion != "1.5.8") {
      applicationSettings.zendesk.lastAppVersion = "1.5.8"
      // New installs get the value recorded without seeing the dialog.
      if (!applicationSettings.isNewInstall) showWhatsNew(context)
    }
  }

  fun showWhatsNew(context: Context) {
    val webView = WebView(context)
    webView.layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    // The asset viewer page is loaded with JavaScript on, and the article ID is passed in its
    // query string.
    webView.settings.javaScriptEnabled = true
    webView.settings.allowFileAccess = true
    webView.settings.allowContentAccess = true
    AlertDialog.Builder(context)
      .setTitle("What's New")
      .setCancelable(true)
      .setPositiveButton(R.string.dialog_ok, null)
      .setView(webView)
      .show()
      .window!!.decorView.background!!.setTint(
        context.resources.getColor(R.color.controlBackgroundContrast)
      )
    val articleId = context.getZendeskID(R.string.zendesk_article_whats_new)
    // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits; night mode picks the dark
    // viewer page, any other value the light one.
    webView.loadUrl(
      (if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
        "file:///android_asset/zendesk_article_viewer_dark.html?id="
      } else {
        "file:///android_asset/zendesk_article_viewer_light.html?id="
      }) + articleId
    )
  }

  suspend fun updateNewsArticleInformation(
    context: Context,
    hasInternet: Boolean,
    zendeskSettings: ZendeskSettings
  ) {
    // Without internet the badge is forced off and no requests are made.
    if (!hasInternet) {
      showingNewsBadge = false
      ALog.d(this, "no internet: updating news badge to false")
    } else {
      val viewedDate = Date(zendeskSettings.latestNewsTimestamp)
      // Resets to the epoch so the comparisons below accept any real update time; if the SDK
      // provider or help center provider is null, the method leaves the epoch and a false badge.
      latestArticleDate = Date(0)
      showingNewsBadge = false
      Support.INSTANCE.provider()?.helpCenterProvider()?.let { provider ->
        // newest date of the news section and the release history article, or epoch if neither is newer
        latestArticleDate = awaitAll(
          CompletableDeferred<Date?>().apply {
            // Completes with the newest updatedAt in the news section when it is later than
            // latestArticleDate, otherwise with null; an empty list also completes with null.
            provider.getArticles(
              context.getZendeskID(R.string.zendesk_section_news),
              zencall<List<Article>> { articles: List<Article> ->
                if (articles.isNotEmpty()) {
                  articles.stream().map { it.updatedAt!! }
                    .max { obj: Date, anotherDate: Date? -> obj.compareTo(anotherDate) }
                    .tryGet()
                    ?.let { latestArticleDate ->
                      if (latestArticleDate > this@ZendeskService.latestArticleDate) {
                        complete(latestArticleDate)
                        ALog.d(
                          this@ZendeskService,
                          "news section latest article found with date: ${this@ZendeskService.latestArticleDate}"
                        )
                        // Returns from the callback so complete(null) below is not reached after a
                        // date was delivered.
                        return@zencall
                      }
                    }
                }
                complete(null)
              }
            )
          },
          CompletableDeferred<Date?>().apply {
            // Completes with the release history article's updatedAt when it is non-null and later
            // than latestArticleDate, otherwise with null.
            provider.getArticle(
              context.getZendeskID(R.string.zendesk_article_release_history),
              zencall { article: Article ->
                val updatedAt = article.updatedAt
                ALog.d(this@ZendeskService, "release history latest article found with date:  $updatedAt")
                if (updatedAt != null && updatedAt > this@ZendeskService.latestArticleDate) {
                  complete(updatedAt)
                } else {
                  complete(null)
                }
              }
            )
          }
        ).maxOf { it?.time ?: 0L }.let {
          // awaitAll suspends until both callbacks complete; null results count as 0, so with news
          // at 1000 ms and a null release date the result is Date(1000).
          Date(it)
        }
        // The badge was set false above, so equal dates leave it off; with a viewed time of 500
        // and a latest of 1000 the badge turns on.
        if (viewedDate != latestArticleDate) {
          ALog.d(this, "updating news badge: ${latestArticleDate > viewedDate}")
          showingNewsBadge = latestArticleDate > viewedDate
        }
      }
    }
  }

  /**
   * Opens the global feedback option, optionally attaching project data, device data, log data, and attachments
   * @param packageInfo PackageInfo application information
   * @param attachProjectData Boolean attach project .tune data file?
   * @param attachDeviceData Boolean attach device information?
   * @param attachLogData Boolean attach tallelor debug log?
   * @param attachments List<File>? attach other files
   * @param builder ((RequestConfiguration.Builder) -> Unit)? modify request
   */
  suspend fun openFeedback(
    packageInfo: PackageInfo,
    attachProjectData: Boolean = true,
    attachDeviceData: Boolean = true,
    attachLogData: Boolean = true,
    attachments: List<File>? = null,
    builder: ((RequestConfiguration.Builder) -> Unit)? = null
  ) {
    // All file work runs on the IO dispatcher; only showing the request screen switches to Main.
    withContext(Dispatchers.IO) {
      val versionCode = packageInfo.longVersionCode
      val versionName = packageInfo.versionName
      // Minute-precision stamp shared by all temp file names from one call, so the attachments of
      // one request group together.
      val attachmentTimestamp = SimpleDateFormat("yyMMddHHmm", Locale.CANADA).format(Date())
      val files: MutableList<File> = mutableListOf()
      attachments?.let { files.addAll(it) }
      // When attachProjectData is false the deferred completes with false at once and no prompt is
      // sent; otherwise it completes when the user taps yes or no.
      suspend fun getYesNo(
        title: Int,
        message: Int
      ): Deferred<Boolean> {
        val completableDeferred = CompletableDeferred<Boolean>()
        fun complete(value: Boolean) {
          completableDeferred.complete(value)
        }
        if (!attachProjectData) {
          complete(false)
        } else {
          MainComponent.messageService.push(Severity.Info)
            .title(title)
            .desc(message)
            .tags(Tag.tallelor, Tag.tallelorApp)
            .negative(R.string.zui_button_label_no) {
              complete(false)
            }
            .positive(R.string.zui_button_label_yes) {
              complete(true)
            }
            .send()
        }
        return completableDeferred
      }
      val attachTuneFile = getYesNo(
        R.string.zendesk_contact_attach_file_title,
        R.string.zendesk_contact_attach_file_message
      )
      // Suspends until the user answers the prompt, so the device and log files are only built
      // after that choice.
      if (attachTuneFile.await()) {
        // Unlike the device and log steps below, a failure writing the project dump is not caught
        // and ends openFeedback.
        File.createTempFile("projects_${attachmentTimestamp}_", ".tune")!!.apply {
          writeText(
            MainComponent.resourceManager.getProvider(TallelorLibrary::class)!!.dataDump()
          )
        }.let {
          files.add(it)
        }
      }
      if (attachDeviceData) {
        try {
          // createTempFile adds a unique suffix after the prefix, so repeated calls within the
          // same minute do not collide.
          File.createTempFile("device_info_${attachmentTimestamp}_", ".info")!!.apply {
            writeText(
              MainComponent.resources.getString(
                R.string.device_info,
                Build.VERSION.SDK_INT,
                Build.DEVICE,
                Build.MODEL,
                Build.PRODUCT,
                Build.BOARD,
                Build.MANUFACTURER,
                Build.HARDWARE,
                Build.SUPPORTED_ABIS.joinToString(","),
                MainComponent.manager.uniqueDeviceId,
                versionName,
                versionCode.toString(),
                MainComponent.billingService.purchases.value.joinToString("") {
                  "\n\t${it.productId}(${it.orderId}): ${it.purchaseToken}"
                }
              )
            )
          }.let {
            files.add(it)
          }
        } catch (ex: Throwable) {
          // A failure here is logged and the request still opens without this file.
          ALog.e(this@ZendeskService, "Failed to create temporary file", ex)
        }
      }
      if (attachLogData) {
        try {
          File.createTempFile("device_log_${attachmentTimestamp}_", ".log")!!.apply {
            FileOutputStream(this).use {
              // use closes the stream even if copying the log throws; that error is then logged
              // below.
              ALog.copyLogTo(it)
            }
          }.let {
            files.add(it)
          }
        } catch (ex: Throwable) {
          ALog.e(this@ZendeskService, "Failed to create temporary file", ex)
        }
      }
      val tempFiles = files.filterNotNull().toTypedArray()
      // Replaces spaces with underscores, so a model like "A B" becomes the tag value "A_B".
      fun String.fix() = this.replace(' ', '_')
      val requestBuilder = RequestActivity.builder().apply {
        // withFiles is only called when there is at least one file, whether passed in by the
        // caller or created above.
        if (tempFiles.isNotEmpty()) {
          withFiles(*tempFiles)
        }
      }.withTags(
        "pn:android",
        "pv:${Build.VERSION.SDK_INT}",
        "vn:${versionName!!.fix()}",
        "vc:${versionCode}",
        "dm:${Build.MODEL.fix()}",
        "di:${MainComponent.manager.uniqueDeviceId}",
        "up:${MainComponent.billingService.hasProLabel}",
      )
      // The caller's builder runs after the default files and tags are set, so it can change or
      // add to them.
      builder?.invoke(requestBuilder)
      withContext(Dispatchers.Main) {
        // Needs a current activity; this throws if currentActivity holds null.
        requestBuilder.show(MainComponent.manager.currentActivity.value!!)
      }
    }
  }
}
