/*
 * Jackson-serializable login payload that carries credentials and a command name.
 */
package mobi.renlenor.login.api

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * command is written under the key cmd and defaults to user.login.
 */
data class LoginRequest(
        val email: String,
        val password: String,
        @JsonProperty("cmd")
        val command: String = "user.login")
