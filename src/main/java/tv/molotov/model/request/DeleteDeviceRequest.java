package tv.molotov.model.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the ids of the devices to delete; callers add to ids before sending.
 */
public class DeleteDeviceRequest {
    public final List<String> ids = new ArrayList<>();
}
