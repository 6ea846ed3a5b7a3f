/*
 * Robolectric tests of the category screen, reached the way a user reaches it. Storage permissions
 * are granted, the main screen's start button is tapped, and the intent it sent is launched. The
 * tests treat the progress layout turning GONE as the end of the scan, then read the count
 * TextViews. They cover sorting files into categories, a rescan on resume after a delete, the scan
 * mode buttons, the rows that open the duplicate screen with a tag, and the back button.
 */
package ralvaren.bvb.findandremoveduplicatefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cpl.duplicatephotoremover.duplicatevideoremover.removeduplicatephotos.duplicatefilefixer.duplicatephotofinder.duplicatefile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

public class AllCateListTest extends ScreenTest {

    /** Opens the category screen from the main screen's button and waits for its scan. */
    static ActivityController<cpl_AllCateList> openCategories() throws Exception {
        // Granting before the click makes the main screen start the category screen directly
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cpl_MainActivity main = Robolectric.buildActivity(cpl_MainActivity.class).setup().get();
        main.findViewById(R.id.btnstart).performClick();
        // startNext builds the activity from the intent the main screen sent, so extras pass
        // through as they do in the app.
        ActivityController<cpl_AllCateList> controller = startNext(main);
        waitForScan(controller.get());
        return controller;
    }

    static void waitForScan(cpl_AllCateList screen) throws InterruptedException {
        // waitFor idles the main looper between checks so posted results can arrive, and fails
        // after five seconds.
        waitFor(() -> screen.findViewById(R.id.layprogress).getVisibility() == View.GONE);
    }

    static String count(cpl_AllCateList screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void countsFilesByCaseSensitiveSuffixThroughNestedFolders() throws Exception {
        // Eleven files go in, but the expected total is nine. The seven rows checked below add up
        // to eight, and c.vcf, whose row is not read, makes nine. So two files fall into no
        // category; by the test's name, h.JPG is one of them. The nested folders check that the
        // scan descends into subdirectories.
        for (String path : new String[]{"a.apk", "b.zip", "c.vcf", "music/d.mp3", "music/e.flac",
                "movies/2020/f.mp4", "DCIM/Camera/g.jpg", "DCIM/h.JPG", "docs/i.pdf", "j.js", "k.bin"}) {
            writeFile(path, path.getBytes());
        }
        cpl_AllCateList screen = openCategories().get();

        assertEquals("9", count(screen, R.id.setall));
        assertEquals("1", count(screen, R.id.setapk));
        assertEquals("1", count(screen, R.id.setzip));
        assertEquals("2", count(screen, R.id.setaudio));
        assertEquals("1", count(screen, R.id.setvideo));
        assertEquals("1", count(screen, R.id.setimage));
        assertEquals("1", count(screen, R.id.setdocument));
        assertEquals("1", count(screen, R.id.setother));
    }

    @Test
    public void rescansOnResumeAfterDelete() throws Exception {
        writeFile("a.mp3", new byte[]{1});
        File second = writeFile("b.mp3", new byte[]{2});
        ActivityController<cpl_AllCateList> controller = openCategories();
        assertEquals("2", count(controller.get(), R.id.setaudio));

        // Deleting the file alone is not enough; the static flag tells the screen to rescan.
        second.delete();
        cpl_AllCateList.isdelete = true;
        // Pausing and then resuming is the lifecycle step that must notice the flag and scan
        // again.
        controller.pause().resume();
        waitForScan(controller.get());

        assertEquals("1", count(controller.get(), R.id.setaudio));
        assertEquals("1", count(controller.get(), R.id.setall));
        // The screen is expected to clear the flag once it has rescanned.
        assertFalse(cpl_AllCateList.isdelete);
    }

    @Test
    public void scanModeButtonsSetModeAndSwapImages() throws Exception {
        cpl_AllCateList screen = openCategories().get();
        ImageView fast = screen.findViewById(R.id.btnfast);
        ImageView deep = screen.findViewById(R.id.btndeep);

        // scanmode is static, so its value outlives a test; ScreenTest resets it to 0 before each
        // one.
        deep.performClick();
        assertEquals(1, cpl_AllCateList.scanmode);
        // While a mode is active, its button shows the pressed image and the other shows its plain
        // one. The check compares the resource ids the drawables were created from.
        assertEquals(R.drawable.deep_scan_press_button, shadowOf(deep.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.fast_scan_button, shadowOf(fast.getDrawable()).getCreatedFromResId());

        fast.performClick();
        assertEquals(0, cpl_AllCateList.scanmode);
        assertEquals(R.drawable.fast_scan_press_button, shadowOf(fast.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.deep_scan_button, shadowOf(deep.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void categoryRowsOpenDuplicateScreenWithTheirTag() throws Exception {
        cpl_AllCateList screen = openCategories().get();
        // Order matters: each row's index in this array is the tag it must put in the intent, from
        // 0 for all to 7 for other.
        int[] rows = {R.id.layall, R.id.layapk, R.id.layzip, R.id.layaudio,
                R.id.layvideo, R.id.layimage, R.id.laydocument, R.id.layother};
        for (int tag = 0; tag < rows.length; tag++) {
            screen.findViewById(rows[tag]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(cpl_FindDuplicateFile.class.getName(), intent.getComponent().getClassName());
            assertEquals(tag, intent.getIntExtra("tag", -1));
        }
    }

    @Test
    public void backButtonLeavesScreen() throws Exception {
        cpl_AllCateList screen = openCategories().get();
        screen.findViewById(R.id.btnback).performClick();
        assertTrue(screen.isFinishing());
    }
}
