/*
 * Lists the account's devices and lets the user delete the selected ones. onCreate builds the list
 * and starts an asynchronous fetch whose result fills the adapter. The adapter reports selection
 * changes back through onDeviceSelected, which shows the delete action only while at least one
 * device is selected. Deleting removes the selected rows locally, then sends one request with
 * their hashes. When the screen was opened from login, success also refreshes the user, finishes
 * the login and shows a count toast.
 */
package tv.molotov.android.ui.mobile.device;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.android.ui.tv.devices.DeviceCallback;
import tv.molotov.model.business.Device;
import tv.molotov.model.request.DeleteDeviceRequest;
import tv.molotov.model.response.LoginResponse;
import tv.molotov.model.tracking.TrackPage;
import tv.molotov.network.api.ApiCalls;
import tv.molotov.network.api.MolotovApi;

import unnamed.ApiCallback;
import unnamed.ArrayUtils;
import unnamed.DevicesAdapter;
import unnamed.LoginUtils;
import unnamed.R;
import unnamed.ToastManager;
import unnamed.TrackPages;
import unnamed.Tracker;
import unnamed.UserCache;

public class DevicesActivity extends AppCompatActivity implements DeviceCallback {

    private static final String tag = DevicesActivity.class.getSimpleName();
    private static final TrackPage trackingKey = TrackPages.DEVICES;

    private DevicesAdapter adapter;
    /**
     * Read from the "from_login" intent extra, defaulting to false; only when true does a
     * successful delete refresh the user and finish the login.
     */
    private boolean fromLogin;
    /**
     * Set only once the options menu is inflated; updateDeleteVisibility dereferences it.
     */
    private MenuItem deleteItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_mobile);
        setTitle(R.string.devices_title);

        fromLogin = getIntent().getBooleanExtra("from_login", false);
        adapter = new DevicesAdapter(this);
        final RecyclerView recyclerView = findViewById(R.id.devices_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // The fetch is asynchronous, so the list starts empty and is filled later by the callback.
        loadDevices();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_devices, menu);
        deleteItem = menu.findItem(R.id.action_delete);
        // Hidden at first because nothing is selected yet; updateDeleteVisibility turns it on once
        // a selection exists.
        deleteItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDeviceSelected() {
        updateDeleteVisibility();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            deleteSelectedDevices();
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteSelectedDevices() {
        final List<Device> selected = adapter.getSelectedDevices();
        // With no selection the method returns and no request is sent.
        if (ArrayUtils.isEmpty(selected)) {
            return;
        }
        final DeleteDeviceRequest request = new DeleteDeviceRequest();
        // Rows leave the adapter before the server answers, and the delete action is re-evaluated
        // after each one. Each hash goes into a single request that covers the whole selection.
        for (final Device device : selected) {
            request.ids.add(device.hash);
            adapter.removeDevice(device);
            onDeviceSelected();
            updateDeleteVisibility();
        }
        MolotovApi.INSTANCE.getApi().deleteDevices(request).enqueue(new ApiCallback<Void>(this, tag) {

            @Override
            protected void onSuccessful(final Void response) {
                super.onSuccessful(response);
                // The count is the size of the selection list.
                handleDeleteResponse(selected.size());
            }
        });
    }

    private void handleDeleteResponse(final int amount) {
        // Outside the login flow, a successful delete ends here with no refresh and no toast.
        if (fromLogin) {
            notifyDevicesDeleted(amount);
        }
    }

    private void notifyDevicesDeleted(final int amount) {
        final Resources res = getResources();
        // The toast appears only after the user refresh succeeds and finalizeLogin has run. For
        // example, with amount 2, getQuantityString picks the plural form and formats 2 into it.
        ApiCalls.refreshUser2().enqueue(new ApiCallback<LoginResponse>(this, tag) {

            @Override
            protected void onSuccessful(final LoginResponse response) {
                super.onSuccessful(response);
                finalizeLogin(response);
                ToastManager.showTextWithDuration(res.getQuantityString(R.plurals.devices_removed, amount, amount), Toast.LENGTH_LONG);
            }
        });
    }

    private void loadDevices() {
        MolotovApi.INSTANCE.getApi().getDevices().enqueue(new ApiCallback<List<Device>>(this, tag) {

            @Override
            protected void onSuccessful(List<Device> response) {
                super.onSuccessful(response);
                // An empty reply leaves the list untouched and records no page view.
                if (ArrayUtils.isEmpty(response)) {
                    return;
                }
                Tracker.trackPageView(trackingKey, fromLogin, response.size());
                adapter.setDevices(response);
            }
        });
    }

    private void updateDeleteVisibility() {
        final int selectedAmount = adapter.getSelectedDevices().size();
        // For example, 0 selected hides the action and 3 selected shows it.
        deleteItem.setVisible(selectedAmount > 0);
    }

    private void finalizeLogin(final LoginResponse response) {
        // The result of UserCache.login is passed to doAfterLogin, together with the same tracking
        // page used for the page view.
        LoginUtils.doAfterLogin(this, response, UserCache.login(trackingKey, this, response), trackingKey);
    }
}
