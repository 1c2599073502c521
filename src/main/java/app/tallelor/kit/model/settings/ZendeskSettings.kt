package app.tallelor.kit.model.settings

/**
 * Preferences in this class are grouped under the name "zendesk".
 */
class ZendeskSettings : PrefConfig(baseKey = "zendesk") {

    var latestNewsTimestamp: Long by Long(0L)


    /**
     * The last version of this app
     */
    var lastAppVersion: String? by OptionalString("")
}
