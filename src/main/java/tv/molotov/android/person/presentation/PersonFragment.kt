/*
 * Shows a person's detail screen, binding its layout to a view model built from the "url"
 * argument, with a toolbar that offers back navigation and a share action. onViewCreated connects
 * the binding to the view lifecycle and the view model, then sets up the toolbar, which needs the
 * binding to exist. onResume asks the view model to refresh every time the screen returns. The
 * share menu item reads the view model's current person and sends its type text and name as plain
 * text.
 */
package tv.molotov.android.person.presentation

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import tv.molotov.android.person.R
import tv.molotov.android.person.databinding.FragmentPersonBinding

import tv.molotov.androidcore.binding.FragmentViewBinder
import unnamed.PersonViewModel
import unnamed.viewBinding

import kotlinx.coroutines.launch

class PersonFragment : Fragment(R.layout.fragment_person) {
    /**
     * Read lazily on first use; throws if the fragment has no arguments or no "url" string in
     * them.
     */
    private val url: String by lazy { requireArguments().getString("url")!! }
    private val binding: FragmentPersonBinding by viewBinding(FragmentViewBinder(FragmentPersonBinding::class.java)::bind)

    // Resolved through Koin with the person url as parameter
    private val viewModel: PersonViewModel by viewModel { parametersOf(url) }

    /**
     * Casts the host to AppCompatActivity, so any other host activity fails here.
     */
    private fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        // Without this, onCreateOptionsMenu is never called and the share item never appears.
        setHasOptionsMenu(true)

        binding.toolbar.apply {
            navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.tool_bar_back)
            setNavigationOnClickListener {
                NavHostFragment.findNavController(this@PersonFragment).navigateUp()
            }
        }
    }

    /**
     * Does nothing if the person has not loaded yet. If loaded, it shares the type text, a space
     * and the name.
     */
    private fun share() {
        lifecycleScope.launch {
            viewModel.person.value?.let { person ->
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, "${person.getTypeText()} ${person.name}")
                    type = "text/plain"
                }

                // A null title leaves the chooser untitled.
                startActivity(Intent.createChooser(intent, null))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Inflates with the activity's menu inflater, not the inflater parameter.
        activity?.menuInflater?.inflate(R.menu.share_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_item_share -> true.also { share() }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the user comes back from the share chooser.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Lets observable data in the layout follow the view's lifecycle, not the fragment's.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PersonFragment.viewModel
        }
        setupToolbar()
    }

    companion object
}
