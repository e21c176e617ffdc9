// Part of the analytics SDK stand-in (see AnalyticsClient): what a client does.
package unnamed;

public enum ClientOption {
    TRACKING
}
