/*
 * Lets a screen set the window soft-input mode and reset it.
 */
package mobi.renlenor.app.ui

interface ChangeSoftInputMode {
    fun onSoftInputModeChanged(softInputMode: Int)
    fun restoreDefault()
}
