/*
 * Models the outcome of creating an engine as either a Success carrying a BaseAudioEngine or a
 * Failure carrying a reason string. Both are built through companion factories that return
 * anonymous implementations. The whole type is deprecated in favour of Kotlin Result.
 */
package app.tallelor.kit.audioEngine.registry

import app.tallelor.kit.audioEngine.BaseAudioEngine

@Deprecated("Switch to using Result<BaseAudioEngine>")
interface AudioEngineCreateResult {

    companion object {

        @Deprecated("Switch to using Result<BaseAudioEngine>")
        fun createSuccess(engine: BaseAudioEngine): Success {
            // The anonymous object's getter closes over this local, so every read returns the
            // engine that was passed in.
            val capturedEngine = engine
            return object : Success {
                override val engine: BaseAudioEngine
                    get() = capturedEngine

            }
        }

        @Deprecated("Switch to using Result<BaseAudioEngine>")
        fun createFailure(message: String): Failure {
            return object : Failure {
                /**
                 * The getter returns the captured message parameter on every read.
                 */
                override val reason: String
                    get() = message
            }
        }

    }

    @Deprecated("Switch to using Result<BaseAudioEngine>")
    interface Failure: AudioEngineCreateResult {
        val reason: String
    }

    @Deprecated("Switch to using Result<BaseAudioEngine>")
    interface Success: AudioEngineCreateResult {
        val engine: BaseAudioEngine
    }
}
