/*
 * Drives the search screen's app bar. On resume it installs a lazily built list of items: an
 * optional back button, a fixed search label, a spacer and a help button. On pause it clears its
 * disposables. The help button starts hidden and is shown only while updateAppBar reports search
 * results. The Config supplies the back action, the help action and whether the bar serves the
 * locate-file dialog.
 */
package app.tallelor.viewmodels.controls.appBars

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.BadgeButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem
import app.tallelor.annotations.Builder
import kotlin.reflect.KClass

@Builder
class SearchAppBarViewModel
@JvmOverloads 
constructor(br: KClass<*> = BR::class)
	: BaseAppBarViewModel<SearchAppBarViewModel.Config>
	(br)
{
	override fun onCreate(owner: LifecycleOwner)
	{
		super.onCreate(owner)
		
		// This is set after super.onCreate, and appBarItems adds at most four items: back, label,
		// space and help.
		maxItems = 4
	}
	
	
	private var menuItem: BadgeButtonAppBarItem? = null
	private val disposeBag = SafeCompositeDisposable()
	
	
	override fun onResume(owner: LifecycleOwner)
	{
		super.onResume(owner)
		
		// The lazy list is built on the first resume and reads config then, so config must be set
		// before that. Later resumes reuse the same item instances, so a help-button visibility
		// set earlier is kept.
		items = appBarItems
	}
	
	override fun onPause(owner: LifecycleOwner)
	{
		super.onPause(owner)
		
		disposeBag.clear()
	}
	

	private val appBarItems by lazy {
		arrayListOf<AppBarItem<*, *>>().apply {
			// The back button is added only outside the locate-file dialog and only when the
			// config has a navigate-back action. Otherwise the search label comes first in the
			// bar.
			if (!isLocateFileDialog)
			{
                getNavigateBackAction()?.let { navigateBackAction ->
					val badgeConfig = BadgeButtonAppBarItem.builder().pressAction(navigateBackAction).noBadge().assetProvider(config.assetProvider).build()
					add(create(BadgeButtonAppBarItem::class, badgeConfig::class, badgeConfig) {
						icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_arrow_back)!!
                        menuItem = this
					})
				}
			}
			
			
			add(create(LabelAppBarItem::class, BindableViewModel.Config::class, config) { bindParent(this@SearchAppBarViewModel) }.apply {
				text = MainComponent.component.getString(R.string.browser_tabs_search)
				fillType = AppBarItem.FillType.Fixed
			})
				
			add(create(SpaceAppBarItem::class, BindableViewModel.Config::class, config) { bindParent(this@SearchAppBarViewModel) })
			
			add(helpButton)
		}
	}
	
	// This single instance is shared by appBarItems and updateAppBar, so visibility changes reach
	// the item already in the bar. Building it needs a current activity for the icon.
	private val helpButton by lazy {
		create(ButtonAppBarItem::class, BindableViewModel.Config::class, config) { bindParent(this@SearchAppBarViewModel) }.apply {
			icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_help)!!
			action = this@SearchAppBarViewModel.config.helpAction
			
			visualState = AppBarItem.VisualState.Hidden
		}
	}
	
	fun updateAppBar(hasSearchResults: Boolean) {
		
		helpButton.visualState = if(hasSearchResults) AppBarItem.VisualState.Normal else AppBarItem.VisualState.Hidden
	}
	
	private val isLocateFileDialog: Boolean
		get() = config.isLocateFileDialog

	private fun getNavigateBackAction(): (() -> Unit)? {
		return config.navigateBackAction
	}
	
	
	companion object
	{
		fun builder(): GeneratedSearchAppBarViewModelConfigBuilder = GeneratedSearchAppBarViewModelConfigBuilder()
	}
	
	
	interface Config
		: BindableViewModel.Config
	{
		val navigateBackAction: (() -> Unit)?
		val helpAction: () -> Unit
		val isLocateFileDialog: Boolean
	}
}
