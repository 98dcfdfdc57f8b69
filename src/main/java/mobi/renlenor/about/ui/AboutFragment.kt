/*
 * Shows company details, a logo and a contact form, and handles logout and app language changes.
 * Kodein supplies the AboutViewModel, whose Rx streams the fragment subscribes to, hopping from
 * the io scheduler to the main thread. AutoDispose ends each subscription with a lifecycle.
 * Language and logout streams are bound to the view lifecycle and set up in onViewCreated. Details
 * and logo streams are bound to the fragment lifecycle and set up in onResume, so they close at
 * onPause and reopen on each resume. validateFields checks the form and marks blank fields.
 */
package mobi.renlenor.about.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.lanrorix.androidcommons.app.ui.setDebouncedOnClickListener
import com.google.android.material.textfield.TextInputEditText
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mobi.renlenor.R
import mobi.renlenor.app.util.LocaleUtil
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import org.kodein.di.generic.instance
import timber.log.Timber

class AboutFragment : Fragment(R.layout.fragment_about), KodeinAware {

    override val kodein: Kodein by kodein()
    /**
     * The factory pulls AboutViewModel from Kodein, but ViewModelProviders calls it only when this
     * fragment has no cached instance yet, so one view model survives rotation.
     */
    internal val aboutViewModel: AboutViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(aClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return direct.instance<AboutViewModel>() as T
            }
        }).get(AboutViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        aboutViewModel.refreshAboutData()
        // An emission recreates the activity only when its language code differs from the current
        // locale's language. Without that check, an emission of the language already in use would
        // recreate the activity again and again.
        aboutViewModel.listenToLanguageChanges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(viewLifecycleOwner)
                )
            )
            .subscribe(
                { language ->
                    if (LocaleUtil.getCodeLang(language) != LocaleUtil.getLocale(requireContext()).language) {
                        LocaleUtil.setLanguage(requireContext(), language)
                        // The safe call skips recreation if the fragment is no longer attached to
                        // an activity.
                        activity?.recreate()
                    }
                },
                {
                    Timber.e(it)
                }
            )
        // The debounced listener limits rapid repeat taps. Navigation to login happens only when
        // logout completes; on error the user stays here and the error is only logged.
        requireView().findViewById<TextView>(R.id.logoutTextView).setDebouncedOnClickListener {
            aboutViewModel.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(
                    AutoDispose.autoDisposable<Any>(
                        AndroidLifecycleScopeProvider.from(viewLifecycleOwner)
                    )
                )
                .subscribe(
                    {
                        findNavController().navigate(R.id.action_homeFragment_to_loginFragment)
                    },
                    {
                        Timber.e(it)
                    }
                )
        }
        // What a send tap does is left to the closure, which is handed this fragment.
        requireView().findViewById<Button>(R.id.sendButton).setDebouncedOnClickListener(AboutFragmentSendClickClosure(this))
    }

    override fun onResume() {
        super.onResume()
        aboutViewModel.listenToAboutChanges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(lifecycle)
                )
            )
            .subscribe({ aboutData ->
                run {

                    // Views set to GONE in this block are never made visible again in this class,
                    // so a later emission cannot bring them back.
                    if (aboutData.shouldHideAddress) {
                        requireView().findViewById<TextView>(R.id.addressTextView).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.addressTitle).visibility = View.GONE
                    } else
                        requireView().findViewById<TextView>(R.id.addressTextView).text = aboutData.address

                    // contactPhone takes priority and is shown even when shouldHidePhoneNumber is
                    // true. For example, a blank contactPhone with phoneNumber "123" shows "123"
                    // unless hiding is set; if hiding is set, the third branch hides both phone
                    // views.
                    if (!aboutData.contactPhone.isBlank())
                        requireView().findViewById<TextView>(R.id.phoneTextView).text = aboutData.contactPhone
                    else if (aboutData.contactPhone.isBlank() && !aboutData.phoneNumber.isBlank() && !aboutData.shouldHidePhoneNumber)
                        requireView().findViewById<TextView>(R.id.phoneTextView).text = aboutData.phoneNumber
                    else if (aboutData.shouldHidePhoneNumber || (aboutData.contactPhone.isBlank() && aboutData.phoneNumber.isBlank())) {
                        requireView().findViewById<TextView>(R.id.phoneTextView).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.phoneTitle).visibility = View.GONE
                    }

                    // A hidden or blank email removes the whole contact form, including its title,
                    // fields and send button.
                    if (aboutData.shouldHideEmail || aboutData.email.isBlank()) {
                        requireView().findViewById<TextView>(R.id.contactUs).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.subjectTitle).visibility = View.GONE
                        requireView().findViewById<TextInputEditText>(R.id.subjectTextInputEditText).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.messageTitle).visibility = View.GONE
                        requireView().findViewById<TextInputEditText>(R.id.messageTextTextInputEditText).visibility = View.GONE
                        requireView().findViewById<Button>(R.id.sendButton).visibility = View.GONE
                    }
                    requireView().findViewById<TextView>(R.id.companyNameTextView).text = aboutData.companyName
                }
            }, {
                Timber.e(it)
            })

        aboutViewModel.listenToImageUrlChanges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(lifecycle)
                )
            )
            .subscribe({ url ->
                run {
                    // Passing the ImageView to Glide.with ties the image request to that view's
                    // lifecycle.
                    Glide.with(requireView().findViewById<ImageView>(R.id.aboutLogoImageView)).load(url).into(requireView().findViewById<ImageView>(R.id.aboutLogoImageView))
                }
            }, {
                Timber.e(it)
            })
    }

    /**
     * Both fields are always checked, without stopping early, so each blank field gets its red
     * border in one pass. Whitespace-only text counts as blank. For example, subject "Hi" with
     * message "  " marks the message red, resets the subject and returns false.
     */
    internal fun validateFields(): Boolean {
        var isValid = true

        if (requireView().findViewById<TextInputEditText>(R.id.messageTextTextInputEditText).text.toString().isBlank()) {
            isValid = false
            // When the fragment has no context, the let yields null and the field's background is
            // cleared.
            requireView().findViewById<TextInputEditText>(R.id.messageTextTextInputEditText).background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.edit_border_red
                )
            }
        } else {
            requireView().findViewById<TextInputEditText>(R.id.messageTextTextInputEditText).background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.edit_border
                )
            }
        }

        if (requireView().findViewById<TextInputEditText>(R.id.subjectTextInputEditText).text.toString().isBlank()) {
            isValid = false
            requireView().findViewById<TextInputEditText>(R.id.subjectTextInputEditText).background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.edit_border_red
                )
            }
        } else {
            requireView().findViewById<TextInputEditText>(R.id.subjectTextInputEditText).background = context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.edit_border
                )
            }
        }
        return isValid
    }
}
