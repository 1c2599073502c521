/*
 * Wraps searchAllAlbums as a bound suspend function value. The library passed in becomes the bound
 * receiver, and each call forwards the query to it.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.model.Album
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID
import kotlin.jvm.internal.FunctionReferenceImpl

private class StreamingServiceLibrarySearchAllAlbums(receiver: StreamingServiceLibrary<*, *>) :
    FunctionReferenceImpl(2, receiver, StreamingServiceLibrary::class.java, "searchAllAlbums", "searchAllAlbums(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0),
    suspend (String) -> List<Paginator2<URID, Album>> {
    /**
     * The cast gets the library back from boundReceiver, and the call returns its album paginators
     * unchanged.
     */
    override suspend fun invoke(query: String): List<Paginator2<URID, Album>> =
        (boundReceiver as StreamingServiceLibrary<*, *>).searchAllAlbums(query)
}
