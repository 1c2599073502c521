/*
 * Holds one nullable token as a delegated property that defaults to null.
 */
package app.tallelor.kit.model.settings

class AccountSettings : PrefConfig("account") {
    var token: String? by OptionalString(null)
}
