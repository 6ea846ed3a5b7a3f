/*
 * Main screen that puts the category scan behind storage access. The start button checks both read
 * and write storage permissions. If both are held, it opens the category list at once; otherwise
 * it asks for them under STORAGE_REQUEST. onRequestPermissionsResult opens the list only when that
 * answer leaves both granted. The policy button opens the policy screen with no check.
 */
package ralvaren.bvb.findandremoveduplicatefiles;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cpl.duplicatephotoremover.duplicatevideoremover.removeduplicatephotos.duplicatefilefixer.duplicatephotofinder.duplicatefile.R;

/**
 * Main screen opened by the splash. One button opens the category scan once storage may be read,
 * the other opens the privacy policy.
 */
public class cpl_MainActivity extends AppCompatActivity {
    private static final int STORAGE_REQUEST = 1;
    /**
     * Both permissions are checked and requested together; hasStoragePermissions needs every entry
     * granted.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The activity itself, used as the context for intents and permission checks.
     */
    Context cn = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpl_activity_main);

        findViewById(R.id.btnstart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasStoragePermissions()) {
                    startActivity(new Intent(cn, cpl_AllCateList.class));
                } else {
                    ActivityCompat.requestPermissions(cpl_MainActivity.this, STORAGE_PERMISSIONS, STORAGE_REQUEST);
                }
            }
        });
        findViewById(R.id.btnpolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(cn, cpl_Policy.class));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-reads the actual permission state instead of reading grantResults. A partial grant,
        // such as read allowed and write refused, keeps the user on this screen. Another request
        // code is ignored.
        if (requestCode == STORAGE_REQUEST && hasStoragePermissions()) {
            startActivity(new Intent(cn, cpl_AllCateList.class));
        }
    }

    /**
     * Returns false at the first permission that is not granted, and true only when both are
     * granted.
     */
    private boolean hasStoragePermissions() {
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(cn, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
