/*
 * Shows a DetailsTemplateFragment in the layout's container. The activity postpones its enter
 * transition, and this class never resumes it. The fragment is added only on first creation,
 * because the FragmentManager restores it after recreation.
 */
package tv.molotov.android.mobile.ui.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import tv.molotov.app.R;

public class DetailsTemplateActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_template);

        FragmentManager fm = getSupportFragmentManager();

        supportPostponeEnterTransition();
        if (savedInstanceState == null) {
            Fragment f = Fragment.instantiate(getApplicationContext(), DetailsTemplateFragment.class.getName());
            // commitAllowingStateLoss lets the commit go through even if state has already been
            // saved; the transaction is then lost if the activity is restored.
            fm.beginTransaction().replace(R.id.container, f).commitAllowingStateLoss();
        }
    }

}
