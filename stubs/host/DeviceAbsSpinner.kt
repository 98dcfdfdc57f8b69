// Part of the device stand-in: Robolectric's own AbsSpinner shadow calls the item-selected listener at once on every
// setSelection, even for the item already selected, which no device does. With this shadow, AbsSpinner runs
// Android's own code and tells its listener about a new selection after layout, as on a device.
package mobi.renlenor.stubs

import android.widget.AbsSpinner
import android.widget.SpinnerAdapter
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAdapterView

@Implements(AbsSpinner::class)
class DeviceAbsSpinner : ShadowAdapterView<SpinnerAdapter>()
