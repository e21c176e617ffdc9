/*
 * Registers fixed JSON texts from the app's assets in a Koin module, each as a String singleton
 * under its own named qualifier, so consumers pick a response by name rather than by type. Each
 * definition passes the captured context and a path relative to the assets root to loadAsset,
 * which reads that file whole into a String.
 */
package tv.molotov.mock

import android.content.Context
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Liefert das Koin-Modul, das JSON-Responses aus den Assets unter benannten Qualifiern bereitstellt.
 */
fun mockModule(context: Context): Module = module {
    // Every definition here has type String, so resolving one needs the matching named qualifier.
    // Koin builds a single lazily on first request, and once that read succeeds later requests
    // reuse the same string.
    single<String>(qualifier = named("myChannelJsonResponse")) {
        loadAsset(context, "mychannel/my_channel2.json")
    }

    single<String>(qualifier = named("homeWithoutFakeCategoriesSection")) {
        loadAsset(context, "home/homeWithoutFakeCategoriesSection.json")
    }

    single<String>(qualifier = named("homeLightUltra")) {
        loadAsset(context, "home/home_light_ultra.json")
    }

    single<String>(qualifier = named("playerAsset")) {
        loadAsset(context, "assets/assets.json")
    }

    // Qualifier names must match exactly, including case. For example, DIALOG_IMAGE_TOP and
    // DIALOG_IMAGE_TOP_LONG are separate entries that point at different files.
    single<String>(qualifier = named("DIALOG_IMAGE_FULL")) {
        loadAsset(
            context, "dialog/image_full/dialog_image_full.json"
        )
    }

    single<String>(qualifier = named("DIALOG_IMAGE_TOP")) {
        loadAsset(
            context, "dialog/image_top/dialog_image_top.json"
        )
    }

    single<String>(qualifier = named("DIALOG_IMAGE_TOP_LONG")) {
        loadAsset(
            context, "dialog/image_top/dialog_image_top_long.json"
        )
    }

    single<String>(qualifier = named("DIALOG_IMAGE_MIDDLE")) {
        loadAsset(
            context, "dialog/image_middle/dialog_image_middle.json"
        )
    }

    single<String>(qualifier = named("DIALOG_IMAGE_MIDDLE_LONG")) {
        loadAsset(
            context, "dialog/image_middle/dialog_image_middle_long.json"
        )
    }

    single<String>(qualifier = named("DIALOG_IMAGE_LEFT")) {
        loadAsset(
            context, "dialog/image_left/dialog_image_left.json"
        )
    }

    single<String>(qualifier = named("DIALOG_IMAGE_LEFT_LONG")) {
        loadAsset(
            context, "dialog/image_left/dialog_image_left_long.json"
        )
    }

    single<String>(qualifier = named("DIALOG_IMAGE_ONLY")) {
        loadAsset(
            context, "dialog/image_only/dialog_image_only.json"
        )
    }

    single<String>(qualifier = named("DIALOG_TEXT_ONLY")) {
        loadAsset(
            context, "dialog/text_only/dialog_text_only.json"
        )
    }

    single<String>(qualifier = named("interstitial")) {
        loadAsset(
            context, "interstitial/interstitial.json"
        )
    }

}

/**
 * Opens the asset stream, decodes it as UTF-8 through a buffered reader and reads it to the end;
 * use closes the reader even when reading fails. A path missing from the assets makes open throw,
 * which surfaces only when that definition is first resolved.
 */
private fun loadAsset(context: Context, fileRelativePath: String): String =
    context.assets.open(fileRelativePath).bufferedReader().use { it.readText() }
