package unnamed

/** The app's build and platform, as the Application sets them at start-up. */
object ApiConfig {
    var versionCode: Int = 0
    var versionName: String = ""
    var platform: String = "android"
}
