/*
 * Builds a Koin module that exposes bundled JSON asset files as named String singletons.
 * createModule hands the DSL receiver and the Context to registerDefinitions, which binds each
 * qualifier name to a loader. Each loader reads one fixed path under the assets root through
 * readAssetText. Because the definitions are singles, a file is read the first time its name is
 * resolved, and that text is reused for later gets in the same container. Consumers fetch the text
 * by qualifier, for example get<String>(named("interstitial")).
 */
package unnamed

import android.content.Context
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

object AssetJsonModule {
    /**
     * The Context is captured by every definition lambda and held for as long as the module stays
     * loaded.
     */
    fun createModule(context: Context): Module = module {
        registerDefinitions(this, context)
    }
}

/**
 * Qualifier names mix camelCase and UPPER_SNAKE styles. A consumer's named() string must match one
 * exactly, since lookups compare the strings.
 */
private fun registerDefinitions(module: Module, context: Context) {
    // Inside each lambda, this is the resolving Scope and it is the ParametersHolder. Both are
    // forwarded, but the loaders ignore them and depend only on the context and the path.
    module.`single`(named("interstitial")) { loadInterstitial(context, this, it) }
    module.`single`(named("DIALOG_IMAGE_TOP_LONG")) { loadDialogImageTopLong(context, this, it) }
    module.`single`(named("DIALOG_IMAGE_ONLY")) { loadDialogImageOnly(context, this, it) }
    module.`single`(named("homeWithoutFakeCategoriesSection")) { loadHomeWithoutFakeCategories(context, this, it) }
    module.`single`(named("DIALOG_IMAGE_MIDDLE")) { loadDialogImageMiddle(context, this, it) }
    module.`single`(named("DIALOG_TEXT_ONLY")) { loadDialogTextOnly(context, this, it) }
    module.`single`(named("DIALOG_IMAGE_MIDDLE_LONG")) { loadDialogImageMiddleLong(context, this, it) }
    module.`single`(named("DIALOG_IMAGE_LEFT")) { loadDialogImageLeft(context, this, it) }
    module.`single`(named("myChannelJsonResponse")) { loadMyChannel(context, this, it) }
    module.`single`(named("DIALOG_IMAGE_TOP")) { loadDialogImageTop(context, this, it) }
    module.`single`(named("DIALOG_IMAGE_FULL")) { loadDialogImageFull(context, this, it) }
    module.`single`(named("homeLightUltra")) { loadHomeLightUltra(context, this, it) }
    // The path is relative to the assets root, so this file sits in a nested assets folder.
    module.`single`(named("playerAsset")) { loadPlayerAssets(context, this, it) }
    module.`single`(named("DIALOG_IMAGE_LEFT_LONG")) { loadDialogImageLeftLong(context, this, it) }
}

/**
 * Every loader returns the raw file text and parses nothing, so decoding is left to whoever
 * injects the String.
 */
private fun loadInterstitial(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "interstitial/interstitial.json")

private fun loadDialogImageTopLong(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "dialog/image_top/dialog_image_top_long.json")

private fun loadDialogImageOnly(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "dialog/image_only/dialog_image_only.json")

private fun loadHomeWithoutFakeCategories(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "home/homeWithoutFakeCategoriesSection.json")

private fun loadDialogImageMiddle(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "dialog/image_middle/dialog_image_middle.json")

private fun loadDialogTextOnly(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "dialog/text_only/dialog_text_only.json")

private fun loadDialogImageMiddleLong(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "dialog/image_middle/dialog_image_middle_long.json")

private fun loadDialogImageLeft(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "dialog/image_left/dialog_image_left.json")

private fun loadMyChannel(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "mychannel/my_channel2.json")

private fun loadDialogImageTop(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "dialog/image_top/dialog_image_top.json")

private fun loadDialogImageFull(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "dialog/image_full/dialog_image_full.json")

private fun loadHomeLightUltra(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "home/home_light_ultra.json")

private fun loadPlayerAssets(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "assets/assets.json")

private fun loadDialogImageLeftLong(context: Context, scope: Scope, parameters: ParametersHolder): String = readAssetText(context, "dialog/image_left/dialog_image_left_long.json")

/**
 * Decodes the asset as UTF-8, which is bufferedReader's default, and closes the stream through use
 * even if reading throws. A missing path makes open throw an IOException, which surfaces when the
 * definition is first resolved.
 */
private fun readAssetText(context: Context, fileRelativePath: String): String {
    return context.getAssets().open(fileRelativePath).bufferedReader().use { it.readText() }
}
