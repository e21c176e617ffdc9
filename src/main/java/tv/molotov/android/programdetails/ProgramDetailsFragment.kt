/*
 * Shows a program's details screen: the required "url" argument is passed to a Koin-injected
 * ProgramDetailsViewModel, and the data-bound layout reads from that view model. In onViewCreated,
 * the view model's events are collected while the view is at least STARTED. Navigate events go to
 * the hosting MainRouter activity, and Snackbar events go to showSnackbar. The programDetailsItem
 * LiveData decides which toolbar menu items are visible, and menu taps call back into the view
 * model.
 */
package tv.molotov.android.programdetails

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

import tv.molotov.android.programdetails.databinding.FragmentProgramDetailsBinding
import tv.molotov.core.navigation.MainRouter

import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.SnackbarFactory
import unnamed.SnackbarType
import unnamed.viewBinding

internal class ProgramDetailsFragment : Fragment(R.layout.fragment_program_details) {

  companion object

  private val binding by viewBinding(FragmentViewBinder(FragmentProgramDetailsBinding::class.java)::bind)

  private val url by lazy {
    // Throws if the fragment has no arguments or no "url" string; being lazy, it is only read when
    // the view model is first resolved.
    requireArguments().getString("url")!!
  }

  /**
   * Resolved lazily on first access, which is in onViewCreated, with url as its parameter.
   */
  private val viewModel: ProgramDetailsViewModel by inject { parametersOf(url) }

  private fun showSnackbar(snackbar: ProgramDetailsEvent.Snackbar) {
    // Each event subtype maps to its matching SnackbarType, with the message passed as a lambda.
    val snackbarAction = when (snackbar) {
      is ProgramDetailsEvent.Snackbar.Simple -> SnackbarType.Simple({ snackbar.message() })
      is ProgramDetailsEvent.Snackbar.WithAction -> SnackbarType.Actionable.WithAction({ snackbar.message() })
      is ProgramDetailsEvent.Snackbar.WithActionTwo -> SnackbarType.Actionable.WithActionTwo({ snackbar.message() })
    }
    // make may return null, and then no snackbar is shown.
    SnackbarFactory.make(requireView(), snackbarAction)?.S()
  }

  /**
   * The host must be an AppCompatActivity or the cast throws; the tinted back arrow navigates up
   * in the nav graph.
   */
  private fun setupToolbar() {
    (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
    // Required for onCreateOptionsMenu to be called.
    setHasOptionsMenu(true)

    val upArrow = ContextCompat.getDrawable(requireContext(), R.drawable.abc_ic_ab_back_material)
    upArrow?.setTint(ContextCompat.getColor(requireContext(), R.color.almostWhite))
    binding.toolbar.run {
      navigationIcon = upArrow
      setNavigationOnClickListener { NavHostFragment.findNavController(this@ProgramDetailsFragment).navigateUp() }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_program_details_tool_bar, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.share_action, R.id.share_disabled_action -> {
        viewModel.onShare?.invoke()
      }

      R.id.follow_action -> {
        // Disabled after the first tap; the observer below only changes visibility, never enabled
        // state.
        item.isEnabled = false
      }

      else -> {
        Timber.a("Action not handled")
      }
    }

    // Returns the superclass result for every item, handled ones included.
    return super.onOptionsItemSelected(item)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.run {
      lifecycleOwner = viewLifecycleOwner
      setViewModel(this@ProgramDetailsFragment.viewModel)
    }
    setupToolbar()
    val owner = viewLifecycleOwner
    // Collection pauses below STARTED and ends with the view's lifecycleScope; the activity must
    // implement MainRouter or the cast throws.
    viewModel.eventFlow
      .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
      .onEach { event ->
        when (event) {
          is ProgramDetailsEvent.Navigate -> (requireActivity() as MainRouter).navigateTo(event.navigation)
          is ProgramDetailsEvent.Snackbar -> showSnackbar(event)
        }
      }
      .launchIn(owner.lifecycleScope)
    viewModel.programDetailsItem.observe(viewLifecycleOwner) {
      // Lookups are null-safe because the menu may not hold these items yet.
      val shareAction = binding.toolbar.menu.findItem(R.id.share_action)
      val shareDisabledItem = binding.toolbar.menu.findItem(R.id.share_disabled_action)
      val followItem = binding.toolbar.menu.findItem(R.id.follow_action)

      // Share items only show once followed; the follow item hides then.
      followItem?.isVisible = !it.followed
      // E.g. followed=true, shareUrl=false shows only the disabled share item; followed=false
      // shows only the follow item.
      shareAction?.isVisible = it.shareUrl && it.followed
      shareDisabledItem?.isVisible = !it.shareUrl && it.followed
    }
  }
}
