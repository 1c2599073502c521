/*
 * A migrator that can import and export, ordered by its version so that sorting puts lower
 * versions first.
 */
package app.tallelor.kit.storage.io

abstract class DataMigrator: Comparable<DataMigrator>, DataImporter, DataExporter {
    abstract fun migrate(fromVersion: Int, json: String)

    override fun compareTo(other: DataMigrator): Int {
        return version.compareTo(other.version)
    }

    abstract val version: Int
}
