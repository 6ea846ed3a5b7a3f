/*
 * Robolectric tests of the duplicate screen, opened from the category screen by a row click so the
 * intent carries the row's tag. openAndScan waits until the progress layout is gone and every
 * adapter item has a laid-out child, because rows are read straight from the RecyclerView's
 * children. The tests check grouping of equal files, default selection and totals, flipping a
 * selection, deleting selected files, the toast when nothing is duplicated, the toast on tapping a
 * name, and that backing out keeps a running scan from reporting.
 */
package ralvaren.bvb.findandremoveduplicatefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cpl.duplicatephotoremover.duplicatevideoremover.removeduplicatephotos.duplicatefilefixer.duplicatephotofinder.duplicatefile.R;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class FindDuplicateFileTest extends ScreenTest {

    /** Opens a category from the category screen, as the user does, without waiting for its scan. */
    static cpl_FindDuplicateFile openCategory(int row) throws Exception {
        cpl_AllCateList categories = AllCateListTest.openCategories().get();
        categories.findViewById(row).performClick();
        return (cpl_FindDuplicateFile) startNext(categories).get();
    }

    static cpl_FindDuplicateFile openAndScan(int row) throws Exception {
        cpl_FindDuplicateFile screen = openCategory(row);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Both conditions are needed. The adapter can hold groups before layout has made their
        // views, and getChildAt would then return null.
        waitFor(() -> screen.findViewById(R.id.layprogress).getVisibility() == View.GONE
                && list.getChildCount() == list.getAdapter().getItemCount());
        return screen;
    }

    /** The row of one file in a group card, as the list shows it now. */
    static View fileRow(cpl_FindDuplicateFile screen, int group, int file) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Each group card holds its file rows inside laylist; the index is the file's position
        // within the group as shown.
        ViewGroup rows = list.getChildAt(group).findViewById(R.id.laylist);
        return rows.getChildAt(file);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int checkImage(View row) {
        // Reads which drawable resource the check image was last set from, so selection state is
        // compared by resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.setcheck)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsGroupsOfEqualFiles() throws Exception {
        // a and b share the same 12 bytes of content. c is also 12 bytes long but has other bytes,
        // so equal size alone must not group it. d matches nothing.
        File a = writeFile("DCIM/a.jpg", "same content".getBytes());
        File b = writeFile("Pictures/b.jpg", "same content".getBytes());
        writeFile("c.png", "other conten".getBytes());
        writeFile("d.jpg", "unique".getBytes());
        cpl_FindDuplicateFile screen = openAndScan(R.id.layimage);

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Group : 1", text(list.getChildAt(0), R.id.setgroup));
        View first = fileRow(screen, 0, 0);
        View second = fileRow(screen, 0, 1);
        assertEquals(new HashSet<>(Arrays.asList(a.getAbsolutePath(), b.getAbsolutePath())),
                new HashSet<>(Arrays.asList(text(first, R.id.setpath), text(second, R.id.setpath))));
        assertEquals(new File(text(first, R.id.setpath)).getName(), text(first, R.id.setname));
        assertEquals(cpl_Utility.bytes2String(a.length()), text(first, R.id.setsize));
        // The expected defaults: the first row of a group is unselected and the second is
        // selected.
        assertEquals(R.drawable.unselected, checkImage(first));
        assertEquals(R.drawable.selected, checkImage(second));
        // The header totals here cover both files of the group: a count of 2 and twice a's length.
        assertEquals("2", text(screen.getWindow().getDecorView(), R.id.setcount));
        assertEquals(cpl_Utility.bytes2String(2 * a.length()), text(screen.getWindow().getDecorView(), R.id.setsize));
    }

    @Test
    public void checkMarkFlipsSelection() throws Exception {
        writeFile("a.mp3", "same".getBytes());
        writeFile("b.mp3", "same".getBytes());
        cpl_FindDuplicateFile screen = openAndScan(R.id.layaudio);

        fileRow(screen, 0, 0).findViewById(R.id.setcheck).performClick();
        // The first file starts unselected, so one tap should select it. The loop idles until the
        // redrawn row shows that, then checks the model.
        waitFor(() -> checkImage(fileRow(screen, 0, 0)) == R.drawable.selected);
        assertTrue(screen.alldup.get(0).getAllfile().get(0).getSelected());
    }

    @Test
    public void deleteRemovesSelectedFilesAndCloses() throws Exception {
        // Three copies share content. Only the first row shown starts unselected, so after the
        // delete that file must survive, whichever path it has, and the other two must be gone.
        File[] copies = {writeFile("a.pdf", "same".getBytes()), writeFile("b/b.pdf", "same".getBytes()),
                writeFile("c/c.pdf", "same".getBytes())};
        File unique = writeFile("d.pdf", "other".getBytes());
        cpl_FindDuplicateFile screen = openAndScan(R.id.laydocument);
        String kept = text(fileRow(screen, 0, 0), R.id.setpath);

        screen.findViewById(R.id.btndelete).performClick();
        // Waits for the screen to finish before looking at the files.
        waitFor(screen::isFinishing);

        for (File copy : copies) {
            // exists is expected to be true only for the kept path.
            assertEquals(copy.getAbsolutePath().equals(kept), copy.exists());
        }
        assertTrue(unique.exists());
        // The flag the category screen reads to rescan on its next resume.
        assertTrue(cpl_AllCateList.isdelete);
    }

    @Test
    public void noDuplicatesToastsAndCloses() throws Exception {
        // Three bytes and four bytes, so the sizes differ and no pair can match.
        writeFile("a.zip", "one".getBytes());
        writeFile("b.zip", "two!".getBytes());
        cpl_FindDuplicateFile screen = openAndScan(R.id.layzip);

        assertEquals("No Duplicate Find", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappingNameToastsIt() throws Exception {
        writeFile("a.apk", "same".getBytes());
        writeFile("b.apk", "same".getBytes());
        cpl_FindDuplicateFile screen = openAndScan(R.id.layapk);
        View row = fileRow(screen, 0, 0);

        row.findViewById(R.id.setname).performClick();
        assertEquals("nae : " + text(row, R.id.setname), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backCancelsRunningScan() throws Exception {
        // The paused executor holds the AsyncTask's background work, so the scan cannot finish
        // before back is tapped.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        writeFile("a.js", "one".getBytes());
        cpl_FindDuplicateFile screen = openCategory(R.id.layother);

        screen.findViewById(R.id.btnback).performClick();
        assertTrue(screen.isFinishing());
        // The held work runs only after the screen is finishing. The progress layout stays visible
        // and no toast is shown, which the test takes as the scan having been cancelled.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.findViewById(R.id.layprogress).getVisibility() == View.GONE);
        assertEquals(0, ShadowToast.shownToastCount());
        executor.shutdown();
    }
}
