package tv.molotov.model.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import tv.molotov.model.auth.Auth;
import tv.molotov.model.business.DataUsage;
import tv.molotov.model.business.Device;
import tv.molotov.model.business.Profile;
import tv.molotov.model.business.User;
import tv.molotov.model.notification.Interstitial;

/**
 * The session the server opens on login, sign-up or refresh: the tokens, the user, the profiles
 * and the devices of the account, plus the actions to run after login.
 */
public class LoginResponse extends BaseActionResponse {
    public Auth auth;
    // Named as the session's model reads it (LoginUtils.handleLogin); the server may send either.
    @SerializedName(value = "account", alternate = {"user"})
    public User user;
    public List<Profile> profiles;
    @SerializedName("profile_id")
    public String profileId;
    public List<Device> devices;
    @SerializedName("devices_over_limit")
    public boolean devicesOverLimit;
    @SerializedName("data_usage")
    public DataUsage dataUsage;
    public Interstitial interstitial;
}
