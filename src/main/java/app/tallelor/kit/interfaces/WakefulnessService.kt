package app.tallelor.kit.interfaces

interface WakefulnessService {
    fun getSleepAllowed() : Boolean

    fun start()

    /**
     * These only request a state; read getSleepAllowed rather than assuming the outcome.
     */
    fun requestAllowSleep()
    fun requestStayAwake()
}
