/*
 * Header names shared by network code: the standard user agent, the custom agent and a request id.
 */
package tv.molotov.model;

public class Const {

    public static final String HEADER_USER_AGENT = "User-Agent";
    public static final String HEADER_USER_AGENT_CUSTOM = "X-Molotov-Agent";
    public static final String HEADER_REQUEST_ID = "Request-Id";
}
