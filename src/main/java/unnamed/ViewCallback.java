/*
 * Callbacks for attaching to a View and reacting when it is shown or hidden.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {

    void attach(View view);

    void onShow();

    void onHide();
}
