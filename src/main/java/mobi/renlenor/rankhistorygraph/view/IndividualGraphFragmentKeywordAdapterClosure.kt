/*
 * Function object that returns a new, empty KeywordAdapter on every invocation.
 */
package mobi.renlenor.rankhistorygraph.view

internal object IndividualGraphFragmentKeywordAdapterClosure : () -> KeywordAdapter {
  override fun invoke(): KeywordAdapter = KeywordAdapter()
}
