/*
 * Declares a fragment with no members, so it inherits all behavior from Fragment.
 */
package app.tallelor.billing.view

import androidx.fragment.app.Fragment

class BillingBuyCreditFragment : Fragment() {
}
