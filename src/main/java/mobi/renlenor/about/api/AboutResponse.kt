/*
 * Wraps AboutData under the response's data key for getAbout.
 */
package mobi.renlenor.about.api

data class AboutResponse (val data: AboutData)
