package mobi.renlenor.rankhistorygraph.view

internal object IndividualGraphFragmentKeywordAdapterClosure2 : () -> KeywordAdapter {
  override fun invoke(): KeywordAdapter = KeywordAdapter()
}
