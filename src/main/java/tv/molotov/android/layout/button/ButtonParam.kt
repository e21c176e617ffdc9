package tv.molotov.android.layout.button

import unnamed.DialogButton

/** What a custom button shows: the dialog button that it binds. */
typealias ButtonParam = DialogButton
