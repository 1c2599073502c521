/*
 * Gson TypeToken that keeps the Map<URID, Resource> type available at runtime despite generic
 * erasure.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import com.google.gson.reflect.TypeToken

class TallelorLibraryDataDumpTypeToken : TypeToken<Map<URID, Resource>>()
