/*
 * Declares one method that supplies the current access token as a string.
 */
package tv.molotov.api;

public interface AccessTokenProvider {
    String getAccessToken();
}
