package app.tallelor.kit.interfaces

interface WakefulnessService {
    val sleepAllowed: Boolean

    fun start()

    /**
     * These only request a state; read sleepAllowed rather than assuming the outcome.
     */
    fun requestAllowSleep()
    fun requestStayAwake()
}
