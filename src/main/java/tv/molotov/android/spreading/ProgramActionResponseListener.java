/*
 * Callback for a program action response, together with its liked value.
 */
package tv.molotov.android.spreading;

import tv.molotov.model.response.ProgramActionResponse;

public interface ProgramActionResponseListener {

    void onProgramActionResponse(ProgramActionResponse response, int likedValue);
}
