/*
 * Pairs a display name with an Android drawable resource id.
 */
package app.tallelor.viewmodels

data class HelpListItems(val name: String, val drawableResourceId: Int);
