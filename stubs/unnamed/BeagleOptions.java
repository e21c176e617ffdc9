// Part of the analytics SDK stand-in (see AnalyticsClient): the options a client is built with.
package unnamed;

import android.content.Context;

import java.util.List;

public class BeagleOptions {
    final Context context;
    final String env;
    final List<ClientOption> options;

    BeagleOptions(Context context, String env, List<ClientOption> options) {
        this.context = context;
        this.env = env;
        this.options = options;
    }
}
