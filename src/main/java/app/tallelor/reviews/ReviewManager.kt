package app.tallelor.reviews

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import app.tallelor.R
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.model.settings.Settings
import app.tallelor.kit.util.ALog
import app.tallelor.ui.ApplicationManager
import app.tallelor.zendesk.ZendeskService
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A utility class that manages the user review flow.
 *
 * App reviews are often an important metric for discovery. However, prompting the user to review
 * the app needs to be done in an unobtrusive manner. This class centralizes review prompts to
 * reduce the risk of spammy UX.
 */
class ReviewManager(
  private val applicationManager: ApplicationManager,
  private val zendeskService: ZendeskService,
  private val preferences: SharedPreferences,
  private val messageService: MessageService,
) {
  companion object {
    private val PREF_LAST_REVIEW_KEY = "ReviewManager.last_review_request"

    private val REQUEST_MIN_DAYS = Time.days(Settings.REVIEW_REQUEST_MIN_DAYS)
    private val REQUEST_INTERVAL_DAYS = Time.days(Settings.REVIEW_REQUEST_INTERVAL_DAYS)

    private val LOG_TAG: String =
      ReviewManager::class.java.canonicalName ?: ReviewManager::class.java.simpleName
  }

  /**
   * A null result is not cached, so creation is retried on each access until an AppCompatActivity
   * is current. After that, the first instance is kept.
   */
  private val manager: com.google.android.play.core.review.ReviewManager? get() {
    if (_manager == null) {
      _manager = run create@{
        val activity = applicationManager.currentActivity.value as? AppCompatActivity
          ?: return@create null
        ReviewManagerFactory.create(activity)
      }
    }
    return _manager
  }
  private var _manager: com.google.android.play.core.review.ReviewManager? = null

  /**
   * Initiate review flow.
   *
   * The Play API does not provide launch failure information to the app, so instead of relying
   * on standard error catching mechanisms we time the launch flow and use the lower bound as
   * a threshold to approximate whether this is a valid launch flow.
   */
  suspend fun launchReview(reviewInfo: ReviewInfo) = withContext(Dispatchers.Main) {
    val activity = applicationManager.currentActivity.value as? AppCompatActivity
      ?: return@withContext false
    val manager = manager ?: return@withContext false

    return@withContext try {
      // Time holds microseconds, so nanoseconds are divided by 1000.
      val launchStart = Time(System.nanoTime() / 1000L)
      manager.launchReviewFlow(activity, reviewInfo).await()
      val launchEnd = Time(System.nanoTime() / 1000L)

      // The Play API does not report whether the review flow was actually shown. If the flow
      // returned almost immediately, assume it was not shown and open the store listing instead.
      val timeDiff = Time(launchEnd.microseconds - launchStart.microseconds)
      // The review flow gives no success signal, so a return in under 500 ms is taken to mean no
      // dialog was shown and the store listing is opened instead. The result is still true either
      // way.
      if (timeDiff < Time.milliseconds(500)) {
        try {
          activity.startActivity(
              Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (ex: ActivityNotFoundException) {
          // Open play store in browser if not installed
          activity.startActivity(Intent(Intent.ACTION_VIEW,
              Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
        }
      }
      ALog.println(Log.INFO, LOG_TAG, "Review prompt successfully launched")
      true
    } catch (ex: Exception) {
      ALog.println(Log.ERROR, LOG_TAG, "Failed to send review prompt\n${Log.getStackTraceString(ex)}")
      false
    }
  }

  /**
   * Retrieve a ReviewInfo object.
   */
  suspend fun requestReviewInfo(): ReviewInfo? {
    return withContext(Dispatchers.Main) {
      try {
        val manager = manager ?: return@withContext null
        manager.requestReviewFlow()?.await()
      } catch (ex: ReviewException) {
        ALog.println(Log.ERROR, LOG_TAG, "Review request failed\n${Log.getStackTraceString(ex)}")
        return@withContext null
      }
    }
  }

  /**
   * Present requestor user with a standard review prompt dialog.
   * May optionally force the prompt to be rendered, overriding prompt intervaling.
   *
   * @return True if the user chose to review or to give feedback, false otherwise
   */
  suspend fun tryPromptUser(force: Boolean = false): Boolean = withContext(Dispatchers.Main) {
    if (!force) {
      val timeSinceUpdate = timeSinceUpdate(applicationManager)
      val timeSinceLastReview = timeSinceLastReview()

      // Cooldown: Only consider prompting if (a) the current app version has not already been
      // rated or (b) it has been a sufficiently long period after prompting the user to review
      // the app.
      val isValidForPrompt = timeSinceUpdate < timeSinceLastReview &&
          timeSinceUpdate >= REQUEST_MIN_DAYS
      // This covers the case where the last prompt came after the current update. A repeat is
      // allowed once 30 days have passed since that prompt.
      val isValidForRequest = timeSinceLastReview >= REQUEST_INTERVAL_DAYS &&
          timeSinceLastReview <= timeSinceUpdate

      if (!isValidForPrompt && !isValidForRequest) {
        return@withContext false
      }

      // The timestamp is written before the dialog appears, so a dismissed or failed prompt still
      // starts the cooldown. Forced prompts never record it.
      updateLastReviewTimestamp()
    }

    val info = requestReviewInfo() ?: return@withContext false
    val deferred = CompletableDeferred<Boolean>()
    val resolve: (Boolean) -> Unit = { deferred.complete(it) }
    messageService.push(Severity.Info)
      .title(R.string.review_request_prompt_title)
      .desc(R.string.review_request_prompt_description)
      .positive(R.string.review_request_prompt_review) {
        resolve(launchReview(info))
      }
      .neutral(R.string.review_request_prompt_feedback) {
        requestFeedback()
        // Choosing feedback counts as a positive outcome.
        resolve(true)
      }
      .negative(R.string.dialog_dismiss) {
        resolve(false)
      }
      .send()
    // Suspends until one of the three buttons resolves it.
    return@withContext deferred.await()
  }

  internal suspend fun requestFeedback() {
    withContext(Dispatchers.Main) {
      zendeskService.openFeedback(applicationManager.packageInfo)
    }
  }

  internal fun timeSinceUpdate(applicationManager: ApplicationManager): Time {
    val currentTime = Time(System.currentTimeMillis() * 1000L)
    // lastUpdateTime is in milliseconds, so it is scaled to microseconds.
    val lastUpdateTime = Time(applicationManager.packageInfo.lastUpdateTime * 1000L)
    return Time(currentTime.microseconds - lastUpdateTime.microseconds)
  }

  internal fun timeSinceLastReview(): Time {
    val currentTime = Time(System.currentTimeMillis() * 1000L)
    // The stored value is milliseconds, with 0 meaning never prompted.
    val lastReviewTime = Time(preferences.getLong(PREF_LAST_REVIEW_KEY, 0) * 1000L)
    return Time(currentTime.microseconds - lastReviewTime.microseconds)
  }

  internal fun updateLastReviewTimestamp() {
    val currentTime = System.currentTimeMillis()
    preferences.edit {
      // Stored in milliseconds
      putLong(PREF_LAST_REVIEW_KEY, (Time(currentTime * 1000L).microseconds / 1000.0).toLong())
    }
  }
}
