/*
 * Screen that shows the activity_offer_tv layout, with one action button that closes it.
 */
package tv.molotov.android.ui.tv.popup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import tv.molotov.app.R;

public class OfferActivity extends AppCompatActivity {

    private static final String TAG = OfferActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offer_tv);

        // The button does nothing but finish(), which returns the user to the previous screen in
        // the task.
        findViewById(R.id.btn_offer_action).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }
}
