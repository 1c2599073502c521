/*
 * Settings for backups, holding a single mutable flag, useShortTerms.
 */
package app.tallelor.kit

interface BackupSettings {
	
	
	var useShortTerms: Boolean
	
}
