package mobi.renlenor.app.util

import timber.log.Timber

/**
 * When planted, this tree makes every Timber log call a no-op.
 */
class ReleaseTree : Timber.Tree() {
    // Release builds discard all log output
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    }
}
