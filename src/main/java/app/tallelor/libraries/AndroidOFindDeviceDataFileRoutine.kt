/*
 * Coroutine job that gets the device data file by suspending until the application manager returns
 * the Android O root document file. It shows no dialog, and its nullable result is returned as is.
 */
package app.tallelor.libraries

import app.tallelor.TallelorApplicationManager
import app.tallelor.kit.util.DataFile
import app.tallelor.util.CoroutineJob
import app.tallelor.util.StoragePreference

class AndroidOFindDeviceDataFileRoutine(
        private val applicationManager: TallelorApplicationManager
) : CoroutineJob<DataFile?> {

    val storagePreference = StoragePreference()

    override suspend fun run(): DataFile? {
        return applicationManager.waitForAndroidOTallelorRootDocumentFile()
    }
}
