/*
 * Routes the system back press through handleBack() and then goBack(), which finishes the
 * activity; a screen overrides either step to consume or redirect the press.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: the system back press goes to handleBack(), which screens override to
 * consume it, and goBack() leaves the screen.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void handleBack() {
        goBack();
    }

    public void goBack() {
        finish();
    }
}
