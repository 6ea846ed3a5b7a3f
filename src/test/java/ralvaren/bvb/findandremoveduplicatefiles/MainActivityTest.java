/*
 * Tests the main screen's two buttons. tapScan taps start with no permission granted. It checks
 * that both storage permissions are requested and that the started intent has no component,
 * meaning the system permission screen rather than the category screen. The result callback is
 * then called by hand: after a real grant the category screen opens, and after a refusal nothing
 * starts. The policy test drives the policy page's WebViewClient to check the loading dialog.
 */
package ralvaren.bvb.findandremoveduplicatefiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cpl.duplicatephotoremover.duplicatevideoremover.removeduplicatephotos.duplicatefilefixer.duplicatephotofinder.duplicatefile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends ScreenTest {
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Built with setup, so onCreate has run and both buttons have their listeners.
     */
    private final cpl_MainActivity main = Robolectric.buildActivity(cpl_MainActivity.class).setup().get();

    private PermissionsRequest tapScan() {
        main.findViewById(R.id.btnstart).performClick();
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Android's permission screen, not the category screen, is started.
        assertNull(shadowOf(main).getNextStartedActivity().getComponent());
        return request;
    }

    @Test
    public void scanOpensCategoriesOnceStorageIsGranted() throws Exception {
        PermissionsRequest request = tapScan();
        // The grant must reach the application before the callback, because the screen checks the
        // actual permission state, not the grantResults array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        main.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals(cpl_AllCateList.class, startNext(main).get().getClass());
    }

    @Test
    public void scanStaysWhenStorageIsRefused() {
        PermissionsRequest request = tapScan();
        main.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // tapScan already consumed the permission intent, so null here means nothing new was
        // started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void policyButtonShowsPolicyPageWithLoadingDialog() throws Exception {
        main.findViewById(R.id.btnpolicy).performClick();
        cpl_Policy policy = (cpl_Policy) startNext(main).get();
        WebView web = policy.findViewById(R.id.web);
        // Robolectric records the loaded URL instead of fetching it.
        assertEquals("https://privacy-policy.example/", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The callbacks are called directly, with a null favicon, because no real page loads under
        // Robolectric.
        client.onPageStarted(web, "https://privacy-policy.example/", null);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading...", shadowOf(dialog).getMessage());
        client.onPageFinished(web, "https://privacy-policy.example/");
        assertFalse(dialog.isShowing());
    }
}
