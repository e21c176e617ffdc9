/*
 * Lets the user pick a streaming bandwidth option and whether its limit also applies on Wi-Fi.
 * Rows come from BandwidthOptionAdapter, which reports selections back here, and each choice is
 * written straight into PlayerPreferences. An option whose bitrate is Integer.MIN_VALUE hides the
 * switch row and unchecks and disables the switch; any other option shows the row again. The
 * stored max bitrate decides the initial state.
 */
package tv.molotov.android.ui.mobile.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tv.molotov.legacycore.HardwareUtils;

import unnamed.ActivityInjector;
import unnamed.LayoutIds;
import unnamed.PlayerPreferences;
import unnamed.ResourceIds;
import unnamed.ToolbarHelper;

public class BandwidthActivity extends AppCompatActivity implements BandwidthOptionAdapter.OptionSelectedCallback {

    private String tag = BandwidthActivity.class.getSimpleName();

    private Switch bandwidthSwitch;
    private ViewGroup optionsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityBandwidth);
        ActivityInjector.inject(this);

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        // Only phones go through ToolbarHelper. Other devices set the toolbar as the support
        // action bar, whose home item is handled in onOptionsItemSelected.
        if (HardwareUtils.isPhone(this)) {
            ToolbarHelper.setupToolbar(this, toolbar);
        } else {
            setSupportActionBar(toolbar);
        }

        RecyclerView recyclerView = findViewById(ResourceIds.optionsList);
        // The activity serves as both context and selection callback.
        BandwidthOptionAdapter adapter = new BandwidthOptionAdapter(this, BandwidthOption.OPTIONS, this);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        findViewById(ResourceIds.backButton).setOnClickListener(this::onBackClicked);

        optionsContainer = findViewById(ResourceIds.switchRow);
        bandwidthSwitch = findViewById(ResourceIds.bandwidthSwitch);
        // Tapping anywhere on the row flips the switch, and the checked-change listener then saves
        // the new state.
        optionsContainer.setOnClickListener(this::onSwitchRowClicked);

        PlayerPreferences playerPreferences = PlayerPreferences.INSTANCE;
        // Integer.MIN_VALUE is the bitrate of both AUTO and UNLIMITED, so the switch row starts
        // hidden.
        if (playerPreferences.getMaxBitrate(this) == Integer.MIN_VALUE) {
            disableBandwidthOptions();
        } else {
            bandwidthSwitch.setChecked(playerPreferences.isWifiLimitApplied(this));
        }
        // Registered after the initial setChecked calls, so restoring the saved state does not
        // write it back to preferences.
        bandwidthSwitch.setOnCheckedChangeListener(this::onBandwidthSwitchChanged);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSwitchRowClicked(View view) {
        bandwidthSwitch.setChecked(!bandwidthSwitch.isChecked());
    }

    private void onBandwidthSwitchChanged(final CompoundButton buttonView, final boolean isChecked) {
        PlayerPreferences.INSTANCE.setApplyLimitToWifi(this, bandwidthSwitch.isChecked());
    }

    @Override
    public void onOptionSelected(BandwidthOption option) {
        // For example, picking LOW (500000) shows the row, while picking UNLIMITED hides it and
        // unchecks the switch.
        if (option.bitrate == Integer.MIN_VALUE) {
            disableBandwidthOptions();
        } else {
            enableBandwidthOptions();
        }

        PlayerPreferences playerPreferences = PlayerPreferences.INSTANCE;
        // Written after the enable/disable step, so a disable's unchecking is what gets stored.
        playerPreferences.setApplyLimitToWifi(this, bandwidthSwitch.isChecked());
        playerPreferences.setMaxBitrate(this, option.bitrate);
        playerPreferences.setStreamOverWifi(this, option.adaptive);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void disableBandwidthOptions() {
        optionsContainer.setVisibility(View.GONE);
        optionsContainer.setEnabled(false);

        // Unchecking here fires the checked-change listener once it is registered, which also
        // stores false.
        bandwidthSwitch.setChecked(false);
        bandwidthSwitch.setEnabled(false);
    }

    /**
     * Does not restore the switch's earlier checked state; after a disable it stays unchecked.
     */
    private void enableBandwidthOptions() {
        optionsContainer.setVisibility(View.VISIBLE);
        optionsContainer.setEnabled(true);
        bandwidthSwitch.setEnabled(true);
    }
}
