package unnamed

/** A message pushed to the app: the notification's title and text, and the action it offers. */
typealias PushMessage = PushMessageEntity
