/*
 * Contract for any object that exposes its identifying URID.
 */
package app.tallelor.kit.resources

interface UniqueResource {
  val urid: URID
}
