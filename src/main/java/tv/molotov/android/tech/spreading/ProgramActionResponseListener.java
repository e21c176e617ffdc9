/*
 * Receives a program action response together with an int trigger value.
 */
package tv.molotov.android.tech.spreading;

import tv.molotov.model.response.ProgramActionResponse;

public interface ProgramActionResponseListener {
    void onProgramActionResponse(ProgramActionResponse response, int trigger);
}
