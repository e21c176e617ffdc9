// Stand-in for the consent SDK, which no registry serves: a user known by its id alone.
package io.didomi.sdk.user.model

class UserAuthWithoutParams(val id: String)
