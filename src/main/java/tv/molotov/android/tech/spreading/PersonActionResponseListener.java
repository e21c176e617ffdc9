/*
 * Receives a person action response together with an int trigger value.
 */
package tv.molotov.android.tech.spreading;

import tv.molotov.model.response.PersonActionResponse;

public interface PersonActionResponseListener {
    void onPersonActionResponse(PersonActionResponse response, int trigger);
}
