// Stand-in for the consent SDK, which no registry serves: a callback that the SDK runs once.
package io.didomi.sdk.functionalinterfaces;

public interface DidomiCallable {
    void call();
}
