/*
 * Shows a fixed prospect screen with an image, a title, two action buttons and a link, taking its
 * texts from string resources. onCreateView inflates the layout and caches the five views.
 * onViewCreated, which the fragment lifecycle runs after it, records a page view, fills the views
 * and wires the clicks. The link opens a view intent for a fixed address, and the two buttons hand
 * the host activity to the crash reporter's primary or secondary action.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import tv.molotov.android.App

class ProspectFragment : Fragment() {
    /**
     * The view fields stay null until onCreateView assigns them, and the later !! reads rely on
     * that call order.
     */
    private var imageView: ImageView? = null;
    private var titleView: TextView? = null;
    private var primaryButton: Button? = null;
    private var secondaryButton: Button? = null;
    private var linkView: TextView? = null;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.prospect, container, false)
        imageView = root.findViewById<ImageView>(R.id.prospect_image)
        titleView = root.findViewById<TextView>(R.id.prospect_title)
        primaryButton = root.findViewById<Button>(R.id.prospect_primary_button)
        secondaryButton = root.findViewById<Button>(R.id.prospect_secondary_button)
        linkView = root.findViewById<TextView>(R.id.prospect_link)
        return root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = OnboardingTrackPage.prospect
        TrackPageTracker.trackPage(page)
        // The page is tracked even when the fragment has no activity; in that case the views are
        // left unfilled and unwired.
        val activity = activity ?: return

        imageView!!.loadImage("http://images.media.example/data/mail/8844_mbo_wydYxE_0_img_prospect.png")
        titleView!!.setText(R.string.prospect_title)
        primaryButton!!.setText(R.string.prospect_primary_label)
        secondaryButton!!.setText(R.string.prospect_secondary_label)
        linkView!!.setText(R.string.prospect_link_label)
        linkView!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.media.example"))
            startActivity(intent)
        }
        val crashReporter = App.getCrashReporter()
        primaryButton!!.setOnClickListener {
            crashReporter.startPrimaryAction(activity)
        }
        secondaryButton!!.setOnClickListener {
            crashReporter.startSecondaryAction(activity)
        }
    }

    companion object
}
