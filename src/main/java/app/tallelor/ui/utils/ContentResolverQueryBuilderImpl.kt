/*
 * Stores the query parts in mutable fields through chained setters and hands them all to
 * ContentResolver.query when execute is called. The URI comes from the constructor and can be
 * replaced; every other part starts null, so an unset part is passed as null.
 */
package app.tallelor.ui.utils

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal

internal class ContentResolverQueryBuilderImpl(
        private val resolver: ContentResolver,
        private var _uri: Uri) : ContentResolverQueryBuilder {

    /**
     * A null projection asks the provider for all columns.
     */
    private var _projection: Array<String>? = null
    private var _selection: String? = null
    private var _selectionArgs: Array<String>? = null
    private var _sortOrder: String? = null
    private var _cancellationSignal: CancellationSignal? = null

    override fun uri(uri: Uri): ContentResolverQueryBuilderImpl {
        this._uri = uri
        return this
    }

    override fun projection(projection: Collection<String>?): ContentResolverQueryBuilderImpl {
        // A null collection clears an earlier projection rather than leaving it in place.
        _projection = projection?.toTypedArray()
        return this
    }

    override fun projection(vararg projection: String): ContentResolverQueryBuilderImpl {
        // Copies the vararg into a fresh array, so a call with no arguments sets an empty
        // projection, not null.
        _projection = arrayOf(*projection)
        return this
    }

    override fun selection(selection: String?): ContentResolverQueryBuilderImpl {
        _selection = selection
        return this
    }

    override fun selectionArgs(vararg selectionArgs: String): ContentResolverQueryBuilderImpl {
        _selectionArgs = arrayOf(*selectionArgs)
        return this
    }

    override fun selectionArgs(selectionArgs: Collection<String>?): ContentResolverQueryBuilderImpl {
        this._selectionArgs = selectionArgs?.toTypedArray()
        return this
    }

    override fun sortOrder(sortOrder: String?): ContentResolverQueryBuilderImpl {
        this._sortOrder = sortOrder
        return this
    }

    override fun cancellationSignal(cancellationSignal: CancellationSignal?): ContentResolverQueryBuilderImpl {
        this._cancellationSignal = cancellationSignal
        return this
    }

    /**
     * Reads the fields at call time, so the same builder can execute again after further setter
     * calls.
     */
    override fun execute(): Cursor? {
        return resolver.query(_uri, _projection, _selection, _selectionArgs, _sortOrder, _cancellationSignal)
    }
}
