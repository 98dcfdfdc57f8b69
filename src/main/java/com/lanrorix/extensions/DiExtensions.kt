/*
 * Extension functions that give Android fragments and activities lazily created ViewModels built
 * from Kodein bindings. Each function wraps a ViewModelProvider.Factory whose create method asks
 * the receiver's Kodein container for the ViewModel, either as a plain instance or through a
 * factory binding fed by a caller-supplied argument. The ViewModel store then caches the result,
 * so Kodein is consulted only when no instance is already stored. Fragment variants use either the
 * fragment's own store or the host activity's store, which lets fragments of one activity share an
 * instance.
 */
package com.lanrorix.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.direct

/**
 * Nothing is resolved until the Lazy is first read; it then resolves once and returns the same
 * object on later reads.
 */
@Suppress("unused")
inline fun <reified TViewModel : ViewModel, TFragment> TFragment.viewModel(tag: String? = null): Lazy<TViewModel>
        where TFragment : Fragment, TFragment : KodeinAware =
    lazy {
        val provider =
            ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                // The requested aClass is ignored; the anonymous TypeReference keeps TViewModel's
                // full generic type for the Kodein lookup by type and tag, and the result is cast
                // unchecked to T.
                override fun <T : ViewModel?> create(aClass: Class<T>): T {
                    return kodein.direct.dkodein.Instance(
                        TT(object : TypeReference<TViewModel>() {}), tag
                    ) as T
                }
            })

        // The provider returns the ViewModel already stored under this class for the fragment, so
        // create runs only on first creation and the tag matters only then.
        provider.get(TViewModel::class.java)
    }

@Suppress("unused")
inline fun <reified TViewModel : ViewModel, TFragment> TFragment.sharedViewModel(tag: String? = null): Lazy<TViewModel>
        where TFragment : Fragment, TFragment : KodeinAware =
    lazy {
        // requireActivity throws if the fragment is not attached, so the Lazy must be read after
        // attachment; using the activity's store makes every fragment of that activity get the
        // same instance.
        val provider =
            ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(aClass: Class<T>): T {
                    return kodein.direct.dkodein.Instance(
                        TT(object : TypeReference<TViewModel>() {}), tag
                    ) as T
                }
            })

        provider.get(TViewModel::class.java)
    }

//Argumented
inline fun <reified TViewModel : ViewModel, reified TArgument, TFragment> TFragment.viewModel(
    tag: String? = null,
    noinline argFactory: () -> TArgument
): Lazy<TViewModel>
        where TFragment : Fragment, TFragment : KodeinAware =
    lazy {
        val provider =
            ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(aClass: Class<T>): T {
                    val direct = kodein.direct
                    // The argument is built only inside create, so argFactory is not called when a
                    // stored instance is reused.
                    val argument = argFactory()
                    // This needs a Kodein factory binding from TArgument to TViewModel under the
                    // given tag; the retrieved factory is invoked once with the argument.
                    return direct.dkodein.Factory<TArgument, TViewModel>(
                        TT(object : TypeReference<TArgument>() {}),
                        TT(object : TypeReference<TViewModel>() {}), tag
                    ).invoke(argument) as T
                }
            })
        provider.get(TViewModel::class.java)
    }

inline fun <reified TViewModel : ViewModel, reified TArgument, TActivity> TActivity.viewModel(
    tag: String? = null,
    noinline argFactory: () -> TArgument
): Lazy<TViewModel>
        where TActivity : FragmentActivity, TActivity : KodeinAware =
    lazy {
        // Scoped to the activity's own store, so fragments calling sharedViewModel for the same
        // class receive this same instance.
        val provider = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(aClass: Class<T>): T {
                val direct = kodein.direct
                val argument = argFactory()
                return direct.dkodein.Factory<TArgument, TViewModel>(
                    TT(object : TypeReference<TArgument>() {}),
                    TT(object : TypeReference<TViewModel>() {}), tag
                )
                    .invoke(argument) as T
            }
        })
        provider.get(TViewModel::class.java)
    }

@Suppress("unused")
inline fun <reified TViewModel : ViewModel, TActivity> TActivity.viewModel(tag: String? = null): Lazy<TViewModel>
        where TActivity : FragmentActivity, TActivity : KodeinAware =
    lazy {
        val provider =
            ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(aClass: Class<T>): T {
                    return kodein.direct.dkodein.Instance(
                        TT(object : TypeReference<TViewModel>() {}), tag
                    ) as T
                }
            })

        provider.get(TViewModel::class.java)
    }

//Argumented sharedViewModel
@Suppress("unused")
inline fun <reified TViewModel : ViewModel, reified TArgument, TFragment> TFragment.sharedViewModel(
    tag: String? = null,
    noinline argFactory: () -> TArgument
): Lazy<TViewModel>
        where TFragment : Fragment, TFragment : KodeinAware =
    lazy {
        // Combines activity scoping with a factory binding; whichever caller creates the instance
        // first decides which argument it was built with.
        val provider =
            ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
                override fun <T : ViewModel?> create(aClass: Class<T>): T {
                    val direct = kodein.direct
                    val argument = argFactory()
                    return direct.dkodein.Factory<TArgument, TViewModel>(
                        TT(object : TypeReference<TArgument>() {}),
                        TT(object : TypeReference<TViewModel>() {}), tag
                    ).invoke(argument) as T
                }
            })

        provider.get(TViewModel::class.java)
    }

/**
 * Reads a value from the fragment's arguments by key on first access; a missing bundle, key or
 * null value throws IllegalArgumentException, and because TArg is reified a value of another type
 * fails the cast.
 */
private inline fun <reified TArg, TFragment> TFragment.arg(argName: String): Lazy<TArg>
        where TFragment : Fragment, TFragment : KodeinAware =
    lazy {
        (arguments?.get(argName) ?: throw IllegalArgumentException("Could not get argument $argName")) as TArg
    }
