package mobi.renlenor.urls.domain

object UrlFormatter {

    fun formatUrl(url: String?): String {

        val cleanUrl = (url?.split("//")?.getOrNull(1) ?: "")
            .let {
                if (it.startsWith("www.")) {
                    it.removePrefix("www.")

                } else {
                    it
                }
            }
            .trim()

        if (cleanUrl.endsWith("/")) {
            return cleanUrl.removeRange(cleanUrl.length - 1, cleanUrl.length)
        }

        return cleanUrl
    }

}
