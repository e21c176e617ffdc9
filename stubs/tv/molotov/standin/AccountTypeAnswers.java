// Stand-in for the account's type in the API's user (part of the API stand-in, ApiStandIn reads it):
// the user's user_type (free, premium or vip) and is_premium, in the sign-in's session and in
// /v2/me. The account is a free one; only a test's own call (ApiStandIn.accountType) makes it
// premium or VIP, and the same call with "free" makes it free again.
package tv.molotov.standin;

final class AccountTypeAnswers {
    // The type every account is given now: "free" unless a test asked for another.
    static volatile String type = "free";

    private AccountTypeAnswers() {
    }
}
