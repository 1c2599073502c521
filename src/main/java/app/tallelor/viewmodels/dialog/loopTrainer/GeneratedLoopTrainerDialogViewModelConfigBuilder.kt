/*
 * Builds a LoopTrainerDialogViewModel.Config through chained setters. Each setter stores one
 * lateinit field and returns the builder, so calls can be chained in any order. build() then turns
 * the four fields into a config object. Every setter must run before build(), because reading a
 * lateinit field that was never assigned throws UninitializedPropertyAccessException.
 */
package app.tallelor.viewmodels.dialog.loopTrainer

import app.tallelor.kit.model.settings.SoundSettings
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedLoopTrainerDialogViewModelConfigBuilder: BindableViewModel.ConfigBuilder<GeneratedLoopTrainerDialogViewModelConfigBuilder, LoopTrainerDialogViewModel.Config> {
    private lateinit var loopTrainer: LoopTrainer
    private lateinit var soundSettings: SoundSettings
    private lateinit var saveProject: suspend () -> Unit
    private lateinit var assetProvider: () -> AssetProvider

    /**
     * Returns this so the next setter can be chained; calling a setter again replaces the earlier
     * value.
     */
    fun loopTrainer(inVal: LoopTrainer): GeneratedLoopTrainerDialogViewModelConfigBuilder {
        loopTrainer = inVal
        return this
    }
    fun soundSettings(inVal: SoundSettings): GeneratedLoopTrainerDialogViewModelConfigBuilder {
        soundSettings = inVal
        return this
    }
    fun saveProject(inVal: suspend () -> Unit): GeneratedLoopTrainerDialogViewModelConfigBuilder {
        saveProject = inVal
        return this
    }
    override fun assetProvider(inVal: () -> AssetProvider): GeneratedLoopTrainerDialogViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

    /**
     * The returned object copies the builder's current field values when build() runs. Setters
     * called after build() therefore do not change a config that was already built.
     */
    override fun build(): LoopTrainerDialogViewModel.Config {
        return object : LoopTrainerDialogViewModel.Config {
            override val loopTrainer: LoopTrainer = this@GeneratedLoopTrainerDialogViewModelConfigBuilder.loopTrainer
            override val soundSettings: SoundSettings = this@GeneratedLoopTrainerDialogViewModelConfigBuilder.soundSettings
            override val saveProject: suspend () -> Unit = this@GeneratedLoopTrainerDialogViewModelConfigBuilder.saveProject
            override val assetProvider: () -> AssetProvider = this@GeneratedLoopTrainerDialogViewModelConfigBuilder.assetProvider
        }
    }
}
