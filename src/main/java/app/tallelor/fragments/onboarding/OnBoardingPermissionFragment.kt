/*
 * Shows a static explanation page inflated from one layout, with no logic or state of its own.
 */
package app.tallelor.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.tallelor.R

/**
 * Last page at first launch: tells why the app asks for access to audio files and notifications.
 * The splash requests the permissions once on-boarding is closed.
 */
class OnBoardingPermissionFragment : Fragment() {
    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_on_boarding_permission, container, false)
}
