/*
 * Gives the server base URL that ApiUrls holds.
 */
package f.c0.b.config

object AppConfig {
    fun getServerUrl(): String = ApiUrls.SERVER_URL
}
