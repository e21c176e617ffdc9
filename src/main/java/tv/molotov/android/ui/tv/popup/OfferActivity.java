package tv.molotov.android.ui.tv.popup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import unnamed.AppR;

public class OfferActivity extends AppCompatActivity {

    private static final String TAG = OfferActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(AppR.layout.activity_offer_tv);

        // The offer button only closes this screen and triggers nothing else.
        findViewById(AppR.id.btn_offer_action).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }
}
