package mobi.renlenor.app.gateway

import android.content.Context
import android.provider.Settings

/**
 * Gateway for getting a device id
 */

class IdGateway(private val context: Context) {

    // Device id for the device
    fun getDeviceId(): String {
        // The return type is non-null, so a null from Settings throws here.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * Returns a id for that installation.
     */
    fun getInstallationId(): String {
        return InstallationIdGateway().id(context)
    }

}
