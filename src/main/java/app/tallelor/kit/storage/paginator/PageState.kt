/*
 * Declares a class with no members, used as the state of each Page.
 */
package app.tallelor.kit.storage.paginator

class PageState
