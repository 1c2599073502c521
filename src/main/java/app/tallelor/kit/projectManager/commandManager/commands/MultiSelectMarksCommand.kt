/*
 * Adds the given marks to the selection by URID and returns whatever selectResourcesInclusive
 * returns.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.resources.URID

class MultiSelectMarksCommand(private val marks: List<URID>): MarkupCommand() {
    /**
     * Lets callers pass marks as separate arguments, which are turned into a list.
     */
    constructor(vararg marks: URID) : this(marks.toList())
    override suspend fun execute(): Any? = markupFeatureOrDie.selectResourcesInclusive(marks)
}
