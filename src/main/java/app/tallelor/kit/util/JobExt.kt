package app.tallelor.kit.util

import kotlinx.coroutines.Job

/**
 * Add current [Job] to [array].
 **/
internal infix fun Job.appendTo(array: MutableCollection<Job>) = array.add(this)

/**
 * Add current [Job] to [jobCollection].
 **/
internal infix fun Job.appendTo(jobCollection: MutableJobCollection) = jobCollection.add(this)

/** @see JobCollection */
internal fun jobCollectionOf(vararg jobs: Job): JobCollection = jobCollectionOf(jobs.toList())

/** @see JobCollection */
internal fun jobCollectionOf(jobs: Collection<Job>): JobCollection = LinkedJobHashSet(jobs)

/** @see MutableJobCollection */
internal fun mutableJobCollectionOf(vararg jobs: Job): MutableJobCollection = mutableJobCollectionOf(jobs.toList())

/** @see MutableJobCollection */
internal fun mutableJobCollectionOf(jobs: Collection<Job>): MutableJobCollection = LinkedJobHashSet(jobs)

/** @see MutableJobCollection */
internal fun Collection<Job>.asMutableJobCollection(): MutableJobCollection = mutableJobCollectionOf(this)

/** @see JobCollection */
internal fun Collection<Job>.asJobCollection(): JobCollection = jobCollectionOf(this)

/** @see MutableJobCollection */
internal fun JobCollection.toMutableJobCollection(): MutableJobCollection = mutableJobCollectionOf(this)

/** @see JobCollection */
internal fun MutableJobCollection.toJobCollection(): JobCollection = jobCollectionOf(this)
