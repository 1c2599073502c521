/*
 * Extends looping engines with a suspending hook that applies one LoopTrainer runner frame.
 */
package app.tallelor.kit.audioEngine.interfaces

import app.tallelor.kit.model.trainer.LoopTrainer

interface LoopTrainerAudioEngine : LoopingAudioEngine {
    suspend fun setLoopTrainerFrame(frame: LoopTrainer.Runner.Frame)
}
