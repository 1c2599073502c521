package app.tallelor.interfaces

/**
 * Implementers hide or show a header; callers decide which one to request.
 */
interface RevealHeaderScrollAdapter {
	/**
	 * Hide the header.
	 */
	fun hideHeader()
	
	/**
	 * Show the header.
	 */
	fun revealHeader()
}
