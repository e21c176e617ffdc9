package unnamed

/** The interstitials of a cancellation (before, after, or on its error): a notification page with its image. */
class CancellationInterstitialFragment : BaseNotifFragment()
