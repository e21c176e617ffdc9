/*
 * Shows a parental-control message over a cast session by reusing the PIN fragment's layout and
 * adding a title, subtitle, poster and channel-list link. Each time the view is created, a child
 * remote-player fragment is created, added and hidden at once. Tapping the channel list asks that
 * fragment for the channel of the activity's overlay and slides it in, and its close listener
 * slides it back out. Which controls appear depends on the subtype of the PIN input held by the
 * parent fragment.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tv.molotov.android.App
import tv.molotov.android.feature.cast.CastActivity
import tv.molotov.android.feature.cast.CastPlayerRemoteFragment
import tv.molotov.model.business.build
import tv.molotov.model.business.getChannelId

class CastPlayerOverlayFragment : ParentalControlPinFragment() {
	private lateinit var tvTitle: TextView
	private lateinit var tvSubtitle: TextView
	private lateinit var tvChannelsList: TextView
	private lateinit var ivPoster: ImageView
	private lateinit var playerRemoteFragment: CastPlayerRemoteFragment

	override fun getLayoutResId(): Int {
		return R.layout.cast_player_overlay
	}

	/**
	 * Pops any child back-stack entry, then hides the remote fragment with the remote enter and
	 * exit animations; it stays added, so it can be shown again later.
	 */
	private fun hidePlayerFragment() {
		childFragmentManager.popBackStack()
		val transaction = childFragmentManager.beginTransaction()
			.setCustomAnimations(R.anim.remote_enter, R.anim.remote_exit)
		transaction.hide(playerRemoteFragment).commitAllowingStateLoss()
	}

	/**
	 * The arguments carry the default page state and the differ_load flag. The fragment is added
	 * to player_overlay_container and hidden straight away, so it exists before any channel-list
	 * tap.
	 */
	private fun initPlayerFragment() {
		playerRemoteFragment = CastPlayerRemoteFragment()
		val arguments = Bundle()
		val appCache = App.getAppCache()
		BundleUtils.putPageState(arguments, appCache, ActionUtils.defaultPageState())
		arguments.putBoolean("differ_load", true)
		playerRemoteFragment.setArguments(arguments)
		playerRemoteFragment.setOnCloseListener { hidePlayerFragment() }
		val transaction = childFragmentManager.beginTransaction()
		transaction.add(R.id.player_overlay_container, playerRemoteFragment)
			.commitAllowingStateLoss()
		hidePlayerFragment()
	}

	private fun sendChannelRequest() {
		// Casts the host to CastActivity, so this fragment only works inside that activity; the
		// request is sent before the fragment becomes visible.
		playerRemoteFragment.sendRequest((activity as CastActivity).overlay.getChannelId())
		val transaction = childFragmentManager.beginTransaction()
			.setCustomAnimations(R.anim.remote_enter, R.anim.remote_exit)
		transaction.show(playerRemoteFragment).commitAllowingStateLoss()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val v = super.onCreateView(inflater, container, savedInstanceState)
		tvTitle = v.findViewById<TextView>(R.id.player_remote_title)!!
		tvSubtitle = v.findViewById<TextView>(R.id.player_remote_subtitle)!!
		tvChannelsList = v.findViewById<TextView>(R.id.tv_channels_list)!!
		ivPoster = v.findViewById<ImageView>(R.id.riv_poster)!!
		tvChannelsList.setOnClickListener { sendChannelRequest() }
		initPlayerFragment()
		// A local copy lets the null check smart-cast; with no PIN input the inflated layout is
		// returned unchanged.
		val pinInput = pinInput
		if (pinInput != null) {
			if (pinInput.subtype == "parental_control_pin_not_set") {
				pinCodeView.showPinNotSet()
				ivPoster.visibility = View.VISIBLE
				val set = pinInput.imageSet
				// The poster URL stays null when the image set or its source is missing, and
				// loadImage is still called with that null.
				val source = if (set == null) null else set.source
				var url: String? = null
				if (source != null) {
					url = source.url
				}
				loadImage(ivPoster, url)
				tvChannelsList.visibility = View.GONE
			} else if (pinInput.subtype == "parental_control_apple_no_porn") {
				pinCodeView.showAdultContentBlocked()
				ivPoster.visibility = View.VISIBLE
				val set = pinInput.imageSet
				val source = if (set == null) null else set.source
				var url: String? = null
				if (source != null) {
					url = source.url
				}
				loadImage(ivPoster, url)
				val tvCodeWarning = getCodeWarningView()
				// This branch leaves the channel-list link at its inflated visibility.
				tvCodeWarning?.visibility = View.GONE
			} else {
				ivPoster.visibility = View.GONE
				tvChannelsList.visibility = View.VISIBLE
			}
			val titleFormatter = pinInput.titleFormatter
			tvTitle.text = if (titleFormatter == null) null else titleFormatter.build()
			val subtitleFormatter = pinInput.subtitleFormatter
			tvSubtitle.text = if (subtitleFormatter == null) null else subtitleFormatter.build()
			// Hides the PIN view's own title, so only the overlay title shows.
			pinCodeView.tvTitle.visibility = View.GONE
		}
		return v
	}

	companion object {
		private val TAG = CastPlayerOverlayFragment::class.java.simpleName
	}
}
