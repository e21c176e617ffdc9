/*
 * Declares five constants whose ordinals run from DEBUG at 0 to NONE at 4.
 */
package unnamed

enum class LogLevel2 {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE
}
