/*
 * Message carrying version 3 under the set_version action, both fixed at construction.
 */
package tv.molotov.android.feature.cast.request;

import tv.molotov.android.feature.cast.message.CastMessage;

public class Version implements CastMessage {

    public String action = "set_version";

    public int version = 3;

}
