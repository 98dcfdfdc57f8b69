/*
 * Captures the Bundle type as a runtime token for Kodein lookups.
 */
package mobi.renlenor.rankhistorygraph.di

import android.os.Bundle

import org.kodein.di.TypeReference

class BundleInstanceType : TypeReference<Bundle>()
