/*
 * Declares an empty ArtistItemViewModel class with no members.
 */
package app.tallelor.viewmodels.listitems

class ArtistItemViewModel
