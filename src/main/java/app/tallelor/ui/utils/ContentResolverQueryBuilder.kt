/*
 * Declares a fluent query builder: each setter returns the builder so calls chain, and execute
 * runs the query with whatever has been set.
 */
package app.tallelor.ui.utils

import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal

interface ContentResolverQueryBuilder {

    fun uri(uri: Uri): ContentResolverQueryBuilder

    fun projection(projection: Collection<String>?): ContentResolverQueryBuilder

    fun projection(vararg projection: String): ContentResolverQueryBuilder

    fun selection(selection: String?): ContentResolverQueryBuilder

    fun selectionArgs(vararg selectionArgs: String): ContentResolverQueryBuilder

    fun selectionArgs(selectionArgs: Collection<String>?): ContentResolverQueryBuilder

    fun sortOrder(sortOrder: String?): ContentResolverQueryBuilder

    fun cancellationSignal(cancellationSignal: CancellationSignal?): ContentResolverQueryBuilder

    /**
     * Returns a nullable cursor, which the caller must close once done with it.
     */
    fun execute(): Cursor?
}
