/*
 * Shows download settings: a quality choice and a Wi-Fi-only switch. The screen starts from the
 * locally stored default quality, then asks the server for the saved one. On success or error it
 * calls applyQuality, which restores the switch, attaches the switch listener and fills the
 * quality list. Every later change to the quality or the switch calls saveSettings. That method
 * writes both values to local prefs and sends the quality to the server.
 */
package tv.molotov.android.ui.mobile.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.android.download.DownloadSettingsOptionCallback;
import tv.molotov.android.utils.ToolbarUtils;
import tv.molotov.legacycore.HardwareUtils;
import tv.molotov.model.business.DownloadQuality;
import tv.molotov.network.api.ApiCalls;

import unnamed.Analytics;
import unnamed.ApiCallback;
import unnamed.ApiError;
import unnamed.DownloadPrefs;
import unnamed.QualityAdapter;
import unnamed.QualityOption;
import unnamed.R;
import unnamed.ToastManager;

public class DownloadSettingsActivity extends AppCompatActivity {

    private String tag;
    private RecyclerView recyclerView;
    private Switch downloadSwitch;
    /**
     * Holds the current quality code. It starts as the stored default, is replaced in
     * applyQuality, and is sent with every save, including saves caused by the switch.
     */
    private String quality;

    /**
     * Picking an option saves the new quality together with the switch's current state, so the
     * Wi-Fi flag is stored again as well.
     */
    private DownloadSettingsOptionCallback optionCallback =  new DownloadSettingsOptionCallback() {
        @Override
        public void onOptionSelected(@NonNull QualityOption option) {
            quality = option.code;
            Analytics.logQualitySelected(QualityOption.fromCode(quality));
            saveSettings(quality, downloadSwitch.isChecked());
        }
    };

    public DownloadSettingsActivity() {
        this.tag = DownloadSettingsActivity.class.getSimpleName();
    }

    private void initViews() {

        // Gives quality a value before the server reply arrives.
        quality = DownloadPrefs.INSTANCE.getDefaultQuality(this);

        findViewById(R.id.settings_content).setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.quality_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        downloadSwitch = findViewById(R.id.wifi_only_switch);
        // The whole row flips the switch. Until applyQuality attaches the change listener,
        // flipping it saves nothing.
        findViewById(R.id.wifi_only_row).setOnClickListener(this::toggleSwitch);

        fetchQuality();
    }

    private void onSwitchChanged(CompoundButton v, boolean isChecked) {
        saveSettings(quality, isChecked);
        Analytics.logDownloadToggle(isChecked);
    }

    private void toggleSwitch(View v) {
        downloadSwitch.setChecked(!downloadSwitch.isChecked());
    }

    /**
     * Local prefs are written first and do not depend on the network call. The "saved" toast
     * appears only when the server accepts the quality.
     */
    private void saveSettings(String quality, Boolean isChecked) {
        // Store settings in local storage
        DownloadPrefs.INSTANCE.setWifiOnly(this, isChecked);
        DownloadPrefs.INSTANCE.setQuality(this, quality);
        // Store settings in server
        ApiCalls.setDownloadQuality(new DownloadQuality(quality)).enqueue(new ApiCallback<Void>(this, tag) {
            @Override
            protected void onSuccessful(@Nullable Void response) {
                super.onSuccessful(response);
                ToastManager.showShortResource(R.string.settings_saved);
            }
        });
    }

    private void fetchQuality() {
        ApiCalls.getDownloadQuality().enqueue(new ApiCallback<DownloadQuality>(this, tag) {
            @Override
            protected void onSuccessful(@Nullable DownloadQuality response) {
                super.onSuccessful(response);
                // A null body returns without calling applyQuality, so the list gets no adapter
                // and the switch gets no listener.
                if (response == null) {
                    return;
                }
                // Fall back to the locally stored default when the server has no quality.
                String quality;
                if (response.getQuality() == null) {
                    quality = DownloadPrefs.INSTANCE.getDefaultQuality(DownloadSettingsActivity.this);
                } else {
                    quality = response.getQuality();
                }
                applyQuality(quality);
            }
            @Override
            protected void onAnyError(@NonNull ApiError ignored) {
                super.onAnyError(ignored);
                applyQuality(DownloadPrefs.INSTANCE.getDefaultQuality(DownloadSettingsActivity.this));
            }
        });
    }

    private void applyQuality(String quality) {
        this.quality = quality;
        boolean wifiOnly = DownloadPrefs.INSTANCE.isWifiOnly(this);
        Analytics.logQualityApplied(QualityOption.fromCode(quality), wifiOnly);

        // The stored value is restored before the listener is attached. Because of this order,
        // restoring it does not trigger a save or a toggle analytics event.
        downloadSwitch.setChecked(wifiOnly);
        downloadSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        // The adapter receives the current code, so the matching option can be shown as selected.
        recyclerView.setAdapter(new QualityAdapter(QualityOption.ALL_OPTIONS, quality, optionCallback));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_settings);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // Phones use the shared toolbar setup; tablets only register the toolbar as the action
        // bar.
        if (!HardwareUtils.isTablet(this)) {
            ToolbarUtils.setup(this, toolbar);
        } else {
            setSupportActionBar(toolbar);
        }
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up/home button closes the screen and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
