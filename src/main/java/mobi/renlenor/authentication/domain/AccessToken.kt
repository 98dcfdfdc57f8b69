/*
 * Token pair with expiry values and a just-registered flag.
 */
package mobi.renlenor.authentication.domain

data class AccessToken(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long,
    val refreshExpiresIn: Long,
    val justRegistered: Boolean
)
