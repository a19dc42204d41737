/*
 * onCreate builds its container in code instead of inflating a layout. It adds the target fragment
 * only on the first creation, so later fragment transactions that target the same id stack inside
 * it.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

/**
 * Takes action com.torlanix.CONTENT_REDIRECT: shows the fragment class named by the intent
 * (LaunchExtras) with its arguments, in a main_framelayout_wrapper container so that the pages
 * opened from it land there too.
 */
public class RedirectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The shared id is what lets later transactions by id find this container.
        container.setId(R.id.main_framelayout_wrapper);
        setContentView(container);
        Class<?> targetClass = LaunchExtras.getTargetClass(getIntent());
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate. A null target class leaves the container empty.
        if (savedInstanceState == null && targetClass != null) {
            Fragment fragment = Fragment.instantiate(this, targetClass.getName(),
                    getIntent().getBundleExtra(LaunchExtras.KEY_TARGET_BUNDLE));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_framelayout_wrapper, fragment).commit();
        }
    }
}
