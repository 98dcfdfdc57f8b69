/*
 * Login screen that gets its view model from Kodein, checks the email field each time the screen
 * resumes, and runs login on a debounced button tap while a progress dialog is shown. Success
 * hides the dialog and navigates to home. Failure shows a short toast, hides the dialog and logs
 * the error. Both subscriptions are tied to the view lifecycle. The dialog made in onCreate is
 * also dismissed when the login subscription is disposed early.
 */
package mobi.renlenor.login.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.lanrorix.androidcommons.app.ui.setDebouncedOnClickListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import mobi.renlenor.R
import mobi.renlenor.app.extensions.fixHeightAfterScreenRendering
import mobi.renlenor.app.extensions.hideKeyboard
import mobi.renlenor.app.ui.MainActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.android.x.kodein
import org.kodein.di.direct
import timber.log.Timber

class LoginFragment : Fragment(R.layout.fragment_login), KodeinAware {

    override val kodein: Kodein by kodein()

    /**
     * Built on first access. ViewModelProviders keeps the instance in the fragment's store, so the
     * factory runs only when no LoginViewModel is stored yet.
     */
    internal val viewModel: LoginViewModel by lazy {
        ViewModelProviders
            .of(this,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel?> create(aClass: Class<T>): T {
                        // The Kodein lookup always yields a LoginViewModel whatever T is asked
                        // for; the cast fits because get is only called with LoginViewModel.
                        return direct.dkodein.Instance(TT(object : TypeReference<LoginViewModel>() {}), null) as T
                    }
                })
            .get(LoginViewModel::class.java)
    }

    /**
     * These getters look the view up on every access, so they throw through requireView before the
     * view is created or after it is destroyed.
     */
    private val emailEditText get() = requireView().findViewById<TextInputEditText>(R.id.emailEditText)
    private val passwordEditText get() = requireView().findViewById<TextInputEditText>(R.id.passwordEditText)
    private val loginButton get() = requireView().findViewById<Button>(R.id.loginButton)
    private val registrationBodyConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.registrationBodyConstraintLayout)

    /**
     * Stays null if the fragment had no activity in onCreate. Every use goes through ?., so show
     * and dismiss are then skipped.
     */
    var loginProgressDialog: LoginProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginProgressDialog = activity?.let {
            LoginProgressDialog(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupStatusBar()
        setupViews()

        val logoImageView = requireView().findViewById<ImageView>(R.id.registrationLogoImageView)
        val containerView =
            requireView().findViewById<ConstraintLayout>(R.id.registrationBodyConstraintLayout)
        logoImageView.fixHeightAfterScreenRendering(containerView)
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is made on every resume. The AutoDispose scope from the view
        // lifecycle ends it at the matching pause, so subscriptions do not pile up.
        viewModel
            .isEmailValid()
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
            .subscribe(
                { isEmailValid ->
                    if (emailEditText.text.isNullOrBlank()) {
                        // A blank field gets this prompt instead of the invalid-email error, so
                        // that error only appears for non-blank text.
                        Toast.makeText(
                            context,
                            getString(R.string.title_type_your_email),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        if (!isEmailValid) {
                            Toast.makeText(
                                context,
                                getString(R.string.error_email_is_not_valid),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                },
                { error -> Timber.e(error) }
            )
    }

    private fun setupStatusBar() {
        // The cast throws if the host is not MainActivity.
        val colorPrimary = ContextCompat.getColor(
            requireContext(),
            R.color.color_primary
        )
        (activity as MainActivity).setStatusBarAppearance(
            colorPrimary,
            true,
            false
        )
    }

    private fun setupViews() {
        // The raw field text is sent unchanged, including empty or blank strings.
        loginButton.setDebouncedOnClickListener {
            loginProgressDialog?.show()
            // Login runs on an IO thread and its result returns on the main thread. If the view
            // lifecycle ends first, disposal fires doOnDispose and hides the dialog.
            viewModel
                .login(emailEditText.text.toString(), passwordEditText.text.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { loginProgressDialog?.dismiss() }
                .`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
                .subscribe(
                    {
                        loginProgressDialog?.dismiss()
                        // The dialog is hidden before navigating so it does not stay over the home
                        // screen.
                        findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToHomeFragment())
                    },
                    { error ->
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.login_failed),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        loginProgressDialog?.dismiss()
                        Timber.e(error)
                    }
                )
        }
        // Tapping the form background hides the soft keyboard.
        registrationBodyConstraintLayout.setOnClickListener { hideKeyboard() }
    }
}
