/*
 * Names Int as the type used for page positions in paginators.
 */
package app.tallelor.kit.storage.paginator

typealias PageIndex = Int
