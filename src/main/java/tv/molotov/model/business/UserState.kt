package tv.molotov.model.business

import unnamed.a58

/**
 * isRecorded stays false unless set from inside this class.
 */
class UserState {

    @a58("is_recorded")
    var isRecorded = false
        private set
}
