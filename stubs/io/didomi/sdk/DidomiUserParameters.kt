// Stand-in for the consent SDK, which no registry serves: the user that setUser takes.
package io.didomi.sdk

import io.didomi.sdk.user.model.UserAuthWithoutParams

class DidomiUserParameters(val userAuth: UserAuthWithoutParams)
