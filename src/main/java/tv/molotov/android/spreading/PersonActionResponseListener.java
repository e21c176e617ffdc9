/*
 * Callback for a person action response, together with the resulting subscription value.
 */
package tv.molotov.android.spreading;

import tv.molotov.model.response.PersonActionResponse;

public interface PersonActionResponseListener {

    void onPersonActionResponse(PersonActionResponse response, int subscribedToValue);
}
