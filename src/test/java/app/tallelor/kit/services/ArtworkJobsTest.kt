/*
 * Robolectric tests, with native graphics, of how cover art reaches the screen. CoverMediaProvider
 * writes a solid red 300 px PNG to the cache when it is created, and it returns that file for
 * every typed asset request. The first test registers it as MediaStore, opens a song and polls
 * until the mini player's circular image shows red. The second test draws a red bitmap through a
 * circle-clipped CircularImageView and checks one pixel at the centre and one in a corner.
 * closeApp runs after each test.
 */
package app.tallelor.kit.services

import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import app.tallelor.ui.controls.CircularImageView
import app.tallelor.ui.jobs.await
import app.tallelor.ui.jobs.closeApp
import app.tallelor.ui.jobs.views
import app.tallelor.viewmodels.PlayerApp
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import standin.MediaStoreStandIn

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArtworkJobsTest {
    /** MediaStore whose songs carry a red cover: the thumbnail of every audio row is a 300 px PNG. */
    class CoverMediaProvider : MediaStoreStandIn() {
        /**
         * The file is lazy because a provider's context is still null when it is constructed, so
         * context!! only works once onCreate runs.
         */
        private val png by lazy { File(context!!.cacheDir, "cover.png") }
        override fun onCreate() = super.onCreate().also {
            // The quality argument has no effect for PNG, which is lossless.
            png.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        /**
         * The uri and mime filter are ignored, so every request gets the whole PNG from offset 0.
         */
        override fun openTypedAssetFile(uri: Uri, mimeTypeFilter: String, opts: Bundle?) =
            AssetFileDescriptor(ParcelFileDescriptor.open(png, ParcelFileDescriptor.MODE_READ_ONLY), 0, png.length())
    }

    @After
    fun close() = closeApp()

    /** The artwork service registered and started at the splash: the mini player shows the open project's cover, from its device song in MediaStore. */
    @Test
    fun miniPlayerShowsTheProjectCoverFromMediaStore() {
        val ui = PlayerApp()
        Robolectric.setupContentProvider(CoverMediaProvider::class.java, MediaStore.AUTHORITY)
        ui.open(ui.song("Alpha"))
        // While no BitmapDrawable is set yet, the safe casts yield null, so the condition is false
        // and polling goes on.
        await {
            val image = views(ui.miniPlayer.binding.artworkView.root).filterIsInstance<CircularImageView>().first()
            ((image.drawable as? BitmapDrawable)?.bitmap?.getPixel(5, 5)) == Color.RED
        }
    }

    /** An artwork clipped to a circle shows its cover inside the circle and leaves the corners clear. */
    @Test
    fun circleClipLeavesTheCornersClear() {
        val context = RuntimeEnvironment.getApplication()
        val cover = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val image = CircularImageView(context).apply {
            clipStyle = CircularImageView.ClipStyle.CIRCLE
            setImageDrawable(BitmapDrawable(context.resources, cover))
            // An exact 100 by 100 size gives a circle of radius 50 centred at (50, 50).
            measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
            layout(0, 0, 100, 100)
        }
        val drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        image.onDraw(Canvas(drawn))
        assertEquals(Color.RED, drawn.getPixel(50, 50))
        // The pixel (2, 2) lies about 67.9 px from the centre, since sqrt(48² + 48²) is about
        // 67.9, which is outside the radius of 50.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(2, 2))
    }
}
