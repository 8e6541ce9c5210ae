/*
 * Requests the activity recognition permission when the activity opens and closes the activity
 * once the answer arrives.
 */
package watch.richface.androidwear.striker.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

/**
 * Asks for the activity recognition permission, which the step counter needs, and closes.
 */
public class StepsPermissionActivity extends Activity {

    private static final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes whatever the result; a grant takes effect only where other code checks the
        // permission again.
        finish();
    }
}
