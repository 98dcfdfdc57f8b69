/*
 * Declares a private file-level Long constant equal to 1,000.
 */
package mobi.renlenor.authentication.domain

private const val UNIX_TIMESTAMP_DIFF = 1_000L
