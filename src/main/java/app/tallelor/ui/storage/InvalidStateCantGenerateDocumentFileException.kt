package app.tallelor.ui.storage

/**
 * This is the document that was provided to us from the folder picker, but we can't create a document file out of it?
 */
class InvalidStateCantGenerateDocumentFileException(): RuntimeException("Unable to create document file")
