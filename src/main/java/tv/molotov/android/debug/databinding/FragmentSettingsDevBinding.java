/*
 * Holds the views found in an inflated dev settings layout and pushes a settings model into them.
 * bind looks the views up once by id, and each setSettings call rewrites the environment text and
 * its click handler. The lifecycle owner is only stored and handed back.
 */
package tv.molotov.android.debug.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;
import tv.molotov.android.debug.DevSettingsFragment;
import unnamed.R;

/**
 * The views of layout/fragment_settings_dev.xml: the toolbar (absent from some layouts), the
 * current environment, which opens the environment settings when clicked, and the feature flags'
 * container. Its settings show in the views when they are set.
 */
public class FragmentSettingsDevBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Nullable because findViewById returns null when the layout variant has no toolbar view.
     */
    @Nullable
    public final Toolbar toolbar;

    @NonNull
    public final TextView currentEnvironment;

    @Nullable
    private LifecycleOwner lifecycleOwner;

    @Nullable
    private DevSettingsFragment.DevSettingsUiModel settings;

    private FragmentSettingsDevBinding(@NonNull View rootView, @Nullable Toolbar toolbar,
            @NonNull TextView currentEnvironment) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.currentEnvironment = currentEnvironment;
    }

    @NonNull
    public static FragmentSettingsDevBinding bind(@NonNull View view) {
        return new FragmentSettingsDevBinding(view, view.findViewById(R.id.toolbar),
                view.findViewById(R.id.current_environment));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Nullable
    public DevSettingsFragment.DevSettingsUiModel getSettings() {
        return settings;
    }

    /**
     * Replacing the model also replaces the listener, so a click calls the handler of the model
     * that was set last.
     */
    public void setSettings(@Nullable DevSettingsFragment.DevSettingsUiModel settings) {
        this.settings = settings;
        if (settings == null) {
            // Clearing the listener on null leaves no click path to the handler of a discarded
            // model.
            currentEnvironment.setText(null);
            currentEnvironment.setOnClickListener(null);
        } else {
            currentEnvironment.setText(settings.getCurrentEnvironment());
            // The text is read once here, while the click handler is fetched from the captured
            // model at each click.
            currentEnvironment.setOnClickListener(v -> settings.getOnEnvironmentClick().invoke());
        }
    }
}
