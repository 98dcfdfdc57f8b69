/*
 * Models the login reply by reading the session data from its data field.
 */
package mobi.renlenor.login.api

import com.fasterxml.jackson.annotation.JsonProperty

class LoginResponse(@JsonProperty("data") val sessionData: SessionData) {
}
