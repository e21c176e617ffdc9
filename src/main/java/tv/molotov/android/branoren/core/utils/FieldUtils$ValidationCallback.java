/*
 * Reports a validation outcome: success with constraint messages, or failure without details.
 */
package tv.molotov.android.branoren.core.utils;

import java.util.List;

public interface FieldUtils$ValidationCallback {

            void onSuccess(List<String> constraintMessages);

            void onFailure();
        }
