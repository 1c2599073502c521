/*
 * Wraps searchLibrary as a bound suspend function value. Each call forwards the query to the
 * library held as the bound receiver.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.models.Track
import kotlin.jvm.internal.FunctionReferenceImpl

private class StreamingServiceLibrarySearchLibrary(receiver: StreamingServiceLibrary<*, *>) :
    FunctionReferenceImpl(2, receiver, StreamingServiceLibrary::class.java, "searchLibrary", "searchLibrary(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
    suspend (String) -> List<Paginator2<Any, Track>> {
    /**
     * The cast gets the library back from boundReceiver, and the call returns its track paginators
     * unchanged.
     */
    override suspend fun invoke(query: String): List<Paginator2<Any, Track>> =
        (boundReceiver as StreamingServiceLibrary<*, *>).searchLibrary(query)
}
