/*
 * Holds the session id that Jackson reads from the sessionid key.
 */
package mobi.renlenor.login.api

import com.fasterxml.jackson.annotation.JsonProperty

data class SessionData(@JsonProperty("sessionid") val sessionid: String)
