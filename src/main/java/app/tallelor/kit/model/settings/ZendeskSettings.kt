package app.tallelor.kit.model.settings

/**
 * Preferences in this class are grouped under the name "zendesk".
 */
class ZendeskSettings : PrefConfig(name = "zendesk") {

    var latestNewsTimestamp: Long by Long(0L, -1L)


    /**
     * The last version of this app
     */
    var lastAppVersion: String? by OptionalString("")
}
