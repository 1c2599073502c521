/*
 * Lets a ContentResolver start a query builder for a URI, or configure one in a block and run it
 * at once.
 */
package app.tallelor.ui.utils

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

fun ContentResolver.queryBuilder(uri: Uri): ContentResolverQueryBuilder
    = ContentResolverQueryBuilderImpl(this, uri)

fun ContentResolver.query(uri: Uri, block: ContentResolverQueryBuilder.() -> Unit): Cursor? =
        queryBuilder(uri).apply(block).execute()
