/*
 * Browse screen for one category. It reads the category id and title from the fragment arguments
 * and requests that category's sections from the API.
 */
package tv.molotov.android.ui.tv.catalog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;

import retrofit2.Call;

import tv.molotov.model.container.SectionMapResponse;
import tv.molotov.network.api.ApiCalls;

import unnamed.BaseBrowseFragment;

public class CategoryBrowseFragment extends BaseBrowseFragment {
    private String categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // Assigned before super.onCreate, so categoryId is set for anything the base onCreate
        // triggers. A missing key still yields null here.
        categoryId = (args != null) ? args.getString("category_id") : "";
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    protected String resolveTitle(@NonNull final Resources res) {
        final Bundle args = getArguments();
        final String str = (args != null) ? args.getString("title") : "";
        // Missing arguments or a missing title key both give an empty title, honouring @NonNull.
        return str != null ? str : "";
    }

    @NonNull
    @Override
    protected Call<SectionMapResponse> createCall(@NonNull Context context) {
        return ApiCalls.getCategorySections2(categoryId, 20);
    }
}
