/*
 * A DrawerLayout that can be driven through a separate Controller holding only a weak reference to
 * it, so the controller does not keep the layout alive. Assigning controller detaches any previous
 * controller and attaches the new one, and every Controller call does nothing, or returns false,
 * while no live layout is attached.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet
import androidx.drawerlayout.widget.DrawerLayout
import app.tallelor.kit.util.weakRef
import java.lang.ref.WeakReference

class BindableDrawerLayout : DrawerLayout {
    class Controller { // External API for opening/closing the drawer

        @Retention(AnnotationRetention.SOURCE)
        private annotation class EdgeGravity


        internal var _drawer: WeakReference<BindableDrawerLayout>? = null
            set(value) {
                // The listener fires on each attach and on the detach to null when this controller
                // is replaced.
                field = value
                drawerChangeListener?.invoke()
            }

        var drawerChangeListener: (() -> Unit)? = null

        fun openDrawer(@EdgeGravity gravity: Int): Unit = openDrawer(gravity, true)
        fun openDrawer(@EdgeGravity gravity: Int, animated: Boolean = true) {
            _drawer?.get()?.openDrawer(gravity, animated)
        }

        fun closeDrawer(@EdgeGravity gravity: Int): Unit = closeDrawer(gravity, true)
        fun closeDrawer(@EdgeGravity gravity: Int, animated: Boolean = true) {
            _drawer?.get()?.closeDrawer(gravity, animated)
        }

        fun isDrawerOpen(@EdgeGravity gravity: Int): Boolean {
            // False both when no layout was ever attached and when the referenced layout has been
            // collected.
            return _drawer?.get()?.isDrawerOpen(gravity) ?: false
        }

        fun isDrawerVisible(@EdgeGravity gravity: Int): Boolean {
            return _drawer?.get()?.isDrawerVisible(gravity) ?: false
        }

        fun toggleDrawer(@EdgeGravity gravity: Int): Unit = toggleDrawer(gravity, true)
        fun toggleDrawer(@EdgeGravity gravity: Int, animated: Boolean = true) {
            if (isDrawerOpen(gravity)) {
                closeDrawer(gravity, animated)
            } else {
                openDrawer(gravity, animated)
            }
        }
    }

    var controller: Controller? = null
        set(value) {
            // The old controller is cleared first so it can no longer reach this layout.
            field?._drawer = null
            field = value
            value?._drawer = weakRef
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
