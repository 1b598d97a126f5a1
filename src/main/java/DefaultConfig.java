/**
 * The base of every device profile; the profile in use is Config.
 */
class DefaultConfig {
}
