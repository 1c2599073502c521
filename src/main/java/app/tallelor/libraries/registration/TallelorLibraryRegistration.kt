package app.tallelor.libraries.registration

import android.content.SharedPreferences
import app.tallelor.kit.interfaces.TranslatorInterface
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.libraries.registration.Registration
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.storage.io.PrivateDataProvider
import kotlinx.coroutines.flow.Flow

/**
 * Wraps a single TallelorLibrary created when this registration is constructed. The saving toggle
 * is passed on as a Flow rather than a fixed value.
 */
class TallelorLibraryRegistration(
    sharedPreferences: SharedPreferences,
    filesProvider: PrivateDataProvider,
    messageService: MessageService,
    translations: TranslatorInterface,
    isSavingEnabled: Flow<Boolean>,
) : Registration {
    override val library = TallelorLibrary(isSavingEnabled, filesProvider, messageService, translations, sharedPreferences)
}
