/*
 * Tests the private contentEquals rule, reached through reflection, and findExactDuplicates, on an
 * activity that is built but never created. Sample files repeat lowercase letters in a 26-byte
 * cycle, with single bytes replaced by '#', so each test controls exactly which offsets differ.
 * The expected behavior: a missing file or a file of another size never matches. Files of 3000
 * bytes are compared whole. Files of 10000 bytes match on size alone in fast mode, and in deep
 * mode only samples near the front, middle and end are compared.
 */
package ralvaren.bvb.findandremoveduplicatefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FindDuplicateRulesTest extends ScreenTest {
    /**
     * buildActivity without setup runs no lifecycle, so no layout is inflated and no scan starts.
     */
    private final cpl_FindDuplicateFile screen = Robolectric.buildActivity(cpl_FindDuplicateFile.class).get();

    private boolean contentEquals(File file1, File file2) throws Exception {
        // The method is private, so it is looked up by name and parameter types. Renaming it or
        // changing its parameters makes this throw NoSuchMethodException.
        Method method = cpl_FindDuplicateFile.class.getDeclaredMethod("contentEquals", File.class, File.class);
        method.setAccessible(true);
        return (Boolean) method.invoke(screen, file1, file2);
    }

    /** Letters, so that the samples compare as text byte for byte; one letter changed at each given offset. */
    private static byte[] content(int size, int... changedAt) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // For example, offsets 0 to 27 read abcdefghijklmnopqrstuvwxyzab.
            bytes[i] = (byte) ('a' + i % 26);
        }
        for (int offset : changedAt) {
            bytes[offset] = '#';
        }
        return bytes;
    }

    @Test
    public void missingAndOtherSizedFilesNeverMatch() throws Exception {
        File file = writeFile("a.txt", content(10));
        // missing.txt is never written, so the second file does not exist.
        assertFalse(contentEquals(file, new File(file.getParent(), "missing.txt")));
        assertFalse(contentEquals(file, writeFile("b.txt", content(11))));
    }

    @Test
    public void smallFilesAreComparedWhole() throws Exception {
        cpl_AllCateList.scanmode = 0;
        File file = writeFile("a.txt", content(3000));
        assertTrue(contentEquals(file, writeFile("b.txt", content(3000))));
        // One byte at offset 1000 differs, and at 3000 bytes even that must be caught.
        assertFalse(contentEquals(file, writeFile("c.txt", content(3000, 1000))));
    }

    @Test
    public void largeFilesMatchBySizeInFastMode() throws Exception {
        cpl_AllCateList.scanmode = 0;
        // Both the first and last byte differ, yet the files must match: in fast mode, size alone
        // decides at 10000 bytes.
        assertTrue(contentEquals(writeFile("a.txt", content(10000)), writeFile("b.txt", content(10000, 0, 9999))));
    }

    @Test
    public void largeFilesMatchByFrontMiddleAndEndSamplesInDeepMode() throws Exception {
        cpl_AllCateList.scanmode = 1;
        File file = writeFile("a.txt", content(10000));
        assertTrue(contentEquals(file, writeFile("same.txt", content(10000))));
        // Offsets 100, 5300 and 9950 each lie in one sample. Offset 2000, below, lies in none,
        // which together pins where the samples fall.
        assertFalse(contentEquals(file, writeFile("front.txt", content(10000, 100))));
        assertFalse(contentEquals(file, writeFile("middle.txt", content(10000, 5300))));
        assertFalse(contentEquals(file, writeFile("end.txt", content(10000, 9950))));
        // Bytes outside the three samples are not read.
        assertTrue(contentEquals(file, writeFile("unsampled.txt", content(10000, 2000))));
        // Bytes that the default charset cannot decode still tell the samples apart.
        byte[] binary = content(10000);
        binary[100] = (byte) 0xFE;
        File fe = writeFile("fe.bin", binary);
        binary[100] = (byte) 0xFF;
        assertFalse(contentEquals(fe, writeFile("ff.bin", binary)));
    }

    @Test
    public void eachSetOfEqualFilesFormsItsOwnGroup() throws Exception {
        // a, b and c are equal. d and f are equal to each other, with offset 50 changed. e has
        // another size, and g, changed at offset 60, matches nothing.
        ArrayList<File> files = new ArrayList<>(Arrays.asList(writeFile("a.txt", content(100)),
                writeFile("b.txt", content(100)), writeFile("c.txt", content(100)),
                writeFile("d.txt", content(100, 50)), writeFile("e.txt", content(200)),
                writeFile("f.txt", content(100, 50)), writeFile("g.txt", content(100, 60))));

        HashMap<Long, ArrayList<File>> groups = screen.findExactDuplicates("", files);

        // Files that match nothing, e and g, form no group. Each group keeps its files in input
        // order, since the lists are compared with equals.
        assertEquals(2, groups.size());
        assertTrue(groups.containsValue(new ArrayList<>(files.subList(0, 3))));
        assertTrue(groups.containsValue(new ArrayList<>(Arrays.asList(files.get(3), files.get(5)))));
    }
}
