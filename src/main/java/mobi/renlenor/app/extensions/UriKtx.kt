/*
 * Copies the content behind a Uri into a new .jpg temp file in the context's cache dir and returns
 * that file.
 */
package mobi.renlenor.app.extensions

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Converting the image uri to the image file
 */
fun Uri.toFile(context: Context?): File {
    val inputStream: InputStream? = context?.contentResolver?.openInputStream(this)

    val file = File.createTempFile("temp", ".jpg", context?.cacheDir)
    // A stream that cannot be opened, or a null context, still yields the empty file.
    if (inputStream != null) {
        FileOutputStream(file, false).apply {
            write(inputStream.use { it.readBytes() })
            flush()
            close()
        }
    }
    return file
}
