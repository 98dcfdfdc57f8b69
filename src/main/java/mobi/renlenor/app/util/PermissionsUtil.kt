/*
 * Groups the Android permissions used for gallery access, photo capture and location, and checks
 * whether one permission is currently granted.
 */
package mobi.renlenor.app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionsUtil {

    fun isGranted(context: Context, permission: String): Boolean {
        // Below API 23 permissions are granted at install time, so every check reports true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Each list is built once, on first access, and then reused.
     */
    val PERMISSIONS_GALLERY: List<String> by lazy {
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    val PERMISSIONS_PHOTO: List<String> by lazy {
        listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    val PERMISSIONS_LOCATION: List<String> by lazy {
        val locationPermissions = arrayListOf<String>()

        locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        locationPermissions.add(Manifest.permission.ACCESS_WIFI_STATE)
        locationPermissions.add(Manifest.permission.CHANGE_WIFI_STATE)
        locationPermissions.add(Manifest.permission.BLUETOOTH)
        locationPermissions.add(Manifest.permission.BLUETOOTH_ADMIN)

        // Background location is a separate permission from API 29, so only those devices get it.
        // Earlier ones get the six base entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            locationPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

        locationPermissions.toList()
    }
}
