package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.molotov.android.ui.tv.devices.DeviceCallback;
import tv.molotov.model.business.Device;

/**
 * The account's devices on the TV devices screen: a click picks or unpicks a device (its
 * selected flag) and tells the screen.
 */
public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.DeviceViewHolder> {

    private final DeviceCallback callback;
    private final List<Device> devices = new ArrayList<>();

    public DevicesAdapter(DeviceCallback callback) {
        this.callback = callback;
    }

    public void setDevices(List<Device> list) {
        devices.clear();
        devices.addAll(list);
        notifyDataSetChanged();
    }

    public List<Device> getSelectedDevices() {
        final List<Device> selected = new ArrayList<>();
        for (Device device : devices) {
            if (device.selected) {
                selected.add(device);
            }
        }
        return selected;
    }

    public void removeDevice(Device device) {
        final int position = devices.indexOf(device);
        if (position >= 0) {
            devices.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceViewHolder((CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        final Device device = devices.get(position);
        holder.label.setText(label(device));
        holder.label.setChecked(device.selected);
        holder.label.setOnClickListener(view -> {
            device.selected = !device.selected;
            holder.label.setChecked(device.selected);
            callback.onDeviceSelected();
        });
    }

    /** The device's brand (or maker) and model, "Samsung SM-G960F". */
    private static String label(Device device) {
        final String brand = TextUtils.isEmpty(device.brand) ? device.manufacturer : device.brand;
        final List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(brand)) parts.add(brand);
        if (!TextUtils.isEmpty(device.model)) parts.add(device.model);
        return TextUtils.join(" ", parts);
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView label;

        DeviceViewHolder(CheckedTextView label) {
            super(label);
            this.label = label;
        }
    }
}
