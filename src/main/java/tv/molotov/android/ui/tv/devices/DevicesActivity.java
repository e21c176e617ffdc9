/*
 * Shows the signed-in user's devices and lets them delete a selection on the server. onCreate
 * reads the "from_login" extra, wires the adapter and delete button, then calls loadDevices to
 * fill the list. The adapter calls back into onDeviceSelected whenever the selection changes,
 * which keeps the button label in sync. A delete removes the rows locally, sends one request with
 * every selected hash, and on success, only when opened from login, refreshes the user, completes
 * login and shows a toast with the count.
 */
package tv.molotov.android.ui.tv.devices;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tv.molotov.model.business.Device;
import tv.molotov.model.request.DeleteDeviceRequest;
import tv.molotov.model.response.LoginResponse;
import tv.molotov.model.tracking.TrackPage;
import tv.molotov.network.api.ApiCalls;
import tv.molotov.network.api.MolotovApi;

import unnamed.ApiCallback;
import unnamed.ArrayUtils;
import unnamed.DevicesAdapter;
import unnamed.R;
import unnamed.ToastManager;
import unnamed.Tracker;
import unnamed.TrackPages;
import unnamed.LoginUtils;
import unnamed.UserCache;

public class DevicesActivity extends AppCompatActivity implements DeviceCallback {
    
    /**
     * Passed to each ApiCallback as its tag.
     */
    private static final String TAG = "DevicesActivity";
    /**
     * Used both for the page view and for the login completion, so both share the same screen id.
     */
    private static final TrackPage TRACK_PAGE = TrackPages.DEVICES;
    private RecyclerView recyclerView;
    private Button deleteButton;
    private DevicesAdapter adapter;
    /**
     * True when the screen was opened from the login flow; it gates the post-delete login and the
     * custom title text.
     */
    private boolean fromLogin;
    
    // Retries the login once devices were removed, then reports how many were removed
    private void confirmDeviceRemoval(int count) {
        // On success the user is refreshed and login completed first, then the plural toast is
        // shown; for count 2 the quantity string gets 2 both as the plural selector and as the
        // format argument.
        ApiCalls.refreshUser2().enqueue(new ApiCallback<LoginResponse>(this, TAG) {
            @Override
            protected void onSuccessful(LoginResponse result) {
                super.onSuccessful(result);
                finalizeLogin(result);
                ToastManager.showTextWithDuration(getResources().getQuantityString(R.plurals.devices_removed, count, count), Toast.LENGTH_LONG);
            }
        });
    }
    
    /**
     * Nothing happens when the selection is empty, so no empty request is sent.
     */
    private void deleteSelectedDevices() {
        final List<Device> devices = this.adapter.getSelectedDevices();
        if (ArrayUtils.isEmpty(devices)) {
            return;
        }
        DeleteDeviceRequest request = new DeleteDeviceRequest();
        // Each device is removed from the list before the server answers, and the button label is
        // refreshed after every removal.
        for (Device d : devices) {
            request.ids.add(d.hash);
            this.adapter.removeDevice(d);
            onDeviceSelected();
        }
        // The count reported on success is the size of the selection captured before the loop, for
        // example 3 devices selected gives 3.
        MolotovApi.INSTANCE.getApi().deleteDevices(request).enqueue(new ApiCallback<Void>(this, TAG) {
            @Override
            protected void onSuccessful(Void result) {
                super.onSuccessful(result);
                onDevicesDeleted(devices.size());
            }
        });
    }
    
    private void onDevicesDeleted(int count) {
        // Outside the login flow a successful delete has no further effect beyond the rows already
        // removed.
        if (fromLogin) {
            confirmDeviceRemoval(count);
        }
    }
    
    /**
     * An empty response leaves the adapter as it was and records no page view.
     */
    private void loadDevices() {
        MolotovApi.INSTANCE.getApi().getDevices().enqueue(new ApiCallback<List<Device>>(this, TAG) {
            @Override
            protected void onSuccessful(List<Device> response) {
                super.onSuccessful(response);
                if (ArrayUtils.isEmpty(response)) {
                    return;
                }
                adapter.setDevices(response);
                // The page view records whether the screen came from login and how many devices
                // were listed.
                Tracker.trackPageView(TRACK_PAGE, fromLogin, response.size());
                recyclerView.requestFocus();
                // Sets the button label from the fresh list's selection.
                onDeviceSelected();
            }
        });
    }
    
    private void finalizeLogin(LoginResponse result) {
        // The value returned by UserCache.login is handed to LoginUtils.doAfterLogin together with
        // the same response and page.
        LoginUtils.doAfterLogin(this, result, UserCache.login(TRACK_PAGE, this, result), TRACK_PAGE);
    }
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);
        setTitle(R.string.devices_title);
        
        // Defaults to false when the extra is absent, which treats the screen as plain device
        // management.
        fromLogin = getIntent().getBooleanExtra("from_login", false);
        
        adapter = new DevicesAdapter(this);
        
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        
        loadDevices();
        
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelectedDevices();
            }
        });
        
        TextView mTitle = findViewById(R.id.devices_title);
        TextView mSubtitle = findViewById(R.id.devices_subtitle);
        // Outside login both texts are replaced with the device-management strings; from login the
        // layout's own texts stay.
        if (!fromLogin) {
            mTitle.setText(R.string.devices_title);
            mSubtitle.setText(R.string.devices_subtitle);
        }
    }
    
    @Override
    public void onDeviceSelected() {
        int count = adapter.getSelectedDevices().size();
        if (adapter.getItemCount() == 0) {
            deleteButton.setVisibility(View.GONE);
        }
        deleteButton.setText(getResources().getQuantityString(R.plurals.delete_devices, count, count));
    }
}
