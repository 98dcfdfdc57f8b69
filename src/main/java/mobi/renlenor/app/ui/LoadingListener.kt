/*
 * Lets screens show or hide a shared loading indicator.
 */
package mobi.renlenor.app.ui

interface LoadingListener {

    fun showLoading()
    fun hideLoading()
}
