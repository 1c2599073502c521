package app.tallelor.kit.web

/**
 * The bridge was used for the first time before a JavaScriptEvaluator was assigned
 */
class WebInterfaceEvaluatorMissingException : RuntimeException("WebInterface.setJavaScriptEvaluator() has not been invoked")
