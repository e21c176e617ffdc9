/*
 * Stateless model carried through BiometricFingerprintManager's flow to signal a fingerprint
 * check.
 */
package unnamed

class FingerprintUiModel
