/*
 * Gives the installation a stable id. On the first call a random UUID string is written to a file
 * in filesDir, and every call reads that file back.
 */
package mobi.renlenor.app.gateway

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.UUID

/**
 * Gateway for getting an installation id
 */
class InstallationIdGateway {

    private lateinit var installationId: String

    companion object {
        private const val INSTALLATION = "INSTALLATION"
    }

    /**
     * The method is synchronized on this instance, so concurrent calls on the same instance cannot
     * interleave the exists check and the write.
     */
    @Synchronized
    fun id(context: Context): String {
        val installationFile = File(context.filesDir, INSTALLATION)
        if (!installationFile.exists()) {
            writeInstallationFile(installationFile)
        }
        // An unreadable file falls back to a fixed placeholder instead of throwing.
        installationId = readInstallationFile(installationFile) ?: "NO_INSTALLATION_ID"
        return installationId
    }

    private fun readInstallationFile(inst: File): String? {
        return try {
            RandomAccessFile(inst, "r").run {
                val bytes = ByteArray(length().toInt())
                readFully(bytes)
                close()
                return String(bytes)
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun writeInstallationFile(installation: File) {
        FileOutputStream(installation).apply {
            val bytes = UUID.randomUUID().toString().toByteArray()
            write(bytes)
            close()
        }
    }
}
