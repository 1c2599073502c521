/*
 * Holds device storage choices as preferences under the "device_storage" key: a storage type, a
 * chosen URI path and a folder setting, each starting undetermined or empty.
 */
package app.tallelor.util

import app.tallelor.kit.model.settings.PrefConfig

class StoragePreference : PrefConfig("device_storage")
{
    var type: Type by Enum(Type.UNDETERMINED)
    var chosenUriPath: String by NonOptionalString("")
    var usesTallelorFolder: UsesTallelorFolderType by Enum(UsesTallelorFolderType.UNDETERMINED)

    fun setUsesTallelorFolder(flag: Boolean)
    {
        // After any call the setting is YES or NO, and this method never sets it back to
        // UNDETERMINED.
        usesTallelorFolder = if (flag) UsesTallelorFolderType.YES else UsesTallelorFolderType.NO
    }


    // Evaluated once, when the preference object is created.
    val isUndetermined:Boolean = type == Type.UNDETERMINED
    val isDetermined:Boolean   = type != Type.UNDETERMINED
    val isInternal:Boolean     = type == Type.PRIVATE
    val isShared:Boolean       = type == Type.SHARED

    /**
     * False while the path still has its empty default.
     */
    val hasChosenUriPath:Boolean = chosenUriPath.isNotEmpty()

    enum class Type
    {
        UNDETERMINED,
        PRIVATE,
        SHARED,
    }

    enum class UsesTallelorFolderType
    {
        UNDETERMINED,
        YES,
        NO,
    }
}
