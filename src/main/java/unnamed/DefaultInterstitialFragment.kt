package unnamed

/** The interstitial shown for the types that have no screen of their own: the plain interstitial. */
class DefaultInterstitialFragment : InterstitialFragment()
