/*
 * Declares CommandRequest, an empty class with no members.
 */
package app.tallelor.kit.projectManager.commandManager

class CommandRequest {}
