/*
 * Lets an object expose its TransitionElement pairs through one array getter.
 */
package tv.molotov.android.presenter;

import tv.molotov.android.toolbox.TransitionElement;

public interface TransitionPairsHolder {

    TransitionElement[] getTransitionPairs();
}
