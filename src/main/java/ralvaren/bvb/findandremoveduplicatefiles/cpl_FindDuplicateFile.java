/*
 * Finds files with equal content in one category chosen by the launching intent's "tag" extra,
 * shows them in groups, and deletes the files the user leaves selected. onCreate starts a
 * background task that loads the category's files into allfile, then calls scanDeep. scanDeep runs
 * findExactDuplicates, which buckets files by length with findDuplicatesBySize and confirms each
 * pair with contentEquals. Each confirmed group becomes a PRATHAM_MyDuplicate in alldup with every
 * file but the first selected, and its files add to totalFiles and totalSize. The delete button
 * walks alldup on a separate thread, removes the selected files, then closes the screen.
 */
package ralvaren.bvb.findandremoveduplicatefiles;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cpl.duplicatephotoremover.duplicatevideoremover.removeduplicatephotos.duplicatefilefixer.duplicatephotofinder.duplicatefile.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ralvaren.bvb.findandremoveduplicatefiles.InterfaceFol.PRATHAM_OnMyCommonItem;
import ralvaren.bvb.findandremoveduplicatefiles.ModelFol.PRATHAM_FileModel;
import ralvaren.bvb.findandremoveduplicatefiles.ModelFol.PRATHAM_MyDuplicate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class cpl_FindDuplicateFile extends AppCompatActivity {

    LinearLayout layprogress;
    /**
     * Kept in a field so onBackPressed can cancel a scan that is still running.
     */
    AsyncTask asyncTask;
    ImageView btndelete;
    TextView setsize, setcount;
    RecyclerView recyclerView;
    cpl_Ad_Duplicate ad_duplicate;

    /**
     * Category index from the intent, 0 to 7; any other value loads no files, so the scan finds no
     * groups and the screen closes with a toast.
     */
    int tag;

    /**
     * One entry per duplicate group. The adapter holds this same list; the scan fills it on the
     * background thread and the view is only given the adapter in onPostExecute.
     */
    ArrayList<PRATHAM_MyDuplicate> alldup = new ArrayList<>();
    /**
     * Files of the chosen category, filled once in doInBackground and then passed to scanDeep.
     */
    ArrayList<File>allfile = new ArrayList<>();
    ArrayList<File>alltmp = new ArrayList<>();
    Context cn=this;
    /**
     * Count and byte sum of every file in every found group, including the copy that stays
     * unselected; written on the scan thread and read in onPostExecute. Three 2,000-byte copies
     * give 3 and 6000.
     */
    int totalFiles=0;
    long totalSize=0;

    private static final String TAG = "AAA";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpl_find_duplicate_file);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        tag=getIntent().getIntExtra("tag", 0);

        init();
        resize();
        click();

        // The first callback replaces the group at pos with one built from the list the adapter
        // passes, then redraws the list; the second callback does nothing.
        ad_duplicate=new cpl_Ad_Duplicate(cn, alldup, new PRATHAM_OnMyCommonItem() {
            @Override
            public void OnMyClick1(int pos, Object o) {
                PRATHAM_MyDuplicate my= new PRATHAM_MyDuplicate((ArrayList) o);
                alldup.set(pos, my);
                ad_duplicate.notifyDataSetChanged();
            }

            @Override
            public void OnMyClick2(int pos, Object o) {

            }
        });

        layprogress.setVisibility(View.VISIBLE);
        // File listing and comparison run off the main thread. The adapter is attached when the
        // scan ends, so the view never reads alldup while the scan fills it.
        asyncTask=new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                if (tag==0){
                    allfile.addAll(cpl_Utility.myRequiredContent.getallFile());
                }else if (tag==1){
                    allfile.addAll(cpl_Utility.myRequiredContent.getApk());
                }else if (tag==2){
                    allfile.addAll(cpl_Utility.myRequiredContent.getZip());
                }else if (tag==3){
                    allfile.addAll(cpl_Utility.myRequiredContent.getAudios());
                }else if (tag==4){
                    allfile.addAll(cpl_Utility.myRequiredContent.getVideos());
                }else if (tag==5){
                    allfile.addAll(cpl_Utility.myRequiredContent.getImages());
                }else if (tag==6){
                    allfile.addAll(cpl_Utility.myRequiredContent.getDocuments());
                }else if(tag==7){
                    allfile.addAll(cpl_Utility.myRequiredContent.getFiles());
                }

                // alldup is emptied just before scanning so it holds only this scan's groups.
                alldup.clear();
                scanDeep(allfile);
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                layprogress.setVisibility(View.GONE);
                recyclerView.setAdapter(ad_duplicate);
                ad_duplicate.notifyDataSetChanged();

                setcount.setText(totalFiles+"");
                setsize.setText(cpl_Utility.bytes2String(totalSize));

                // An empty result, including a tag that matched no category, ends the screen after
                // the toast instead of showing an empty list.
                if (alldup.size()<=0){
                    cpl_MyUtils.Toast(cn, "No Duplicate Find");
                    finish();
                }
            }
        };
        asyncTask.execute();

    }

    private void resize() {
        cpl_MyUtils.setLLayout(cn, btndelete, 504, 160);
    }

    /**
     * Turns each group from findExactDuplicates into a PRATHAM_MyDuplicate. The first file of a
     * group starts unselected and the rest selected, so deleting without changes keeps one copy
     * per group: a group [a, b, c] deletes b and c.
     */
    public void scanDeep(ArrayList<File> allfile) {

        HashMap<Long, ArrayList<File>> duplicates = findExactDuplicates("ScanningTag", allfile);

        if (duplicates.size()>0) {

            // Keys are copied to a list so they can be read by position; the map is not changed in
            // the loop, so its size equals the list's.
            ArrayList<Long> keys = new ArrayList<>(duplicates.keySet());
            for (int i = 0; i < duplicates.size(); i++) {

                ArrayList<File> files = duplicates.get(keys.get(i));
                if (files!=null){

                    ArrayList<PRATHAM_FileModel> fileModels = new ArrayList<>();
                    for (int fr = 0; fr < files.size(); fr++) {
                        totalFiles++;
                        totalSize = totalSize+ files.get(fr).length();
                        PRATHAM_FileModel fileModel = new PRATHAM_FileModel();
                        fileModel.setFile(files.get(fr));
                        if (fr==0){
                            fileModel.setSelected(false);
                        }else {
                            fileModel.setSelected(true);
                        }
                        fileModels.add(fileModel);
                    }
                    PRATHAM_MyDuplicate myDuplicate = new PRATHAM_MyDuplicate(fileModels);
                    alldup.add(myDuplicate);
                }
            }

        }
    }

    /**
     * Same conversion as scanDeep, but the groups come from file length alone, so any files of
     * equal size form a group, and totalFiles and totalSize are left unchanged.
     */
    private void scanFast(ArrayList<File> allfile) {

        HashMap<Long, ArrayList<File>> duplicates = findDuplicatesBySize("ScanningTag", allfile);

        if (duplicates.size()>0) {

            ArrayList<Long> keys = new ArrayList<>(duplicates.keySet());
            for (int i = 0; i < duplicates.size(); i++) {

                ArrayList<File> files = duplicates.get(keys.get(i));
                if (files!=null){

                    ArrayList<PRATHAM_FileModel> fileModels = new ArrayList<>();
                    for (int fr = 0; fr < files.size(); fr++) {
                        PRATHAM_FileModel fileModel = new PRATHAM_FileModel();
                        fileModel.setFile(files.get(fr));
                        if (fr==0){
                            fileModel.setSelected(false);
                        }else {
                            fileModel.setSelected(true);
                        }
                        fileModels.add(fileModel);
                    }
                    PRATHAM_MyDuplicate myDuplicate = new PRATHAM_MyDuplicate(fileModels);
                    alldup.add(myDuplicate);
                }
            }

        }
    }

    private void click() {

        // Giving the overlay a click listener makes it clickable, so while it is shown it takes
        // the taps that would otherwise reach the list and buttons under it.
        layprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                            layprogress.setVisibility(View.VISIBLE);

                            // Deletion runs off the main thread; only the view change and finish
                            // go back through runOnUiThread.
                            Thread th = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    for (PRATHAM_MyDuplicate my : alldup) {
                                        for (PRATHAM_FileModel dm : my.getAllfile()) {
                                            // Only files whose model is selected are deleted,
                                            // which after the scan means all but the first of each
                                            // group unless the user changed the marks.
                                            if (dm.getSelected()) {
                                                cpl_MyUtils.deleteFile(dm.getFile().getAbsolutePath());
                                            }
                                        }
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cpl_AllCateList.isdelete = true;
                                            layprogress.setVisibility(View.GONE);
                                            finish();
                                        }
                                    });
                                }
                            });
                            th.start();

            }
        });
    }

    private void init() {

        layprogress = findViewById(R.id.layprogress);
        setsize = findViewById(R.id.setsize);
        setcount = findViewById(R.id.setcount);

        btndelete = findViewById(R.id.btndelete);

        recyclerView = findViewById(R.id.recyclerView);
        // Vertical list; the adapter itself is attached only once the scan ends.
        recyclerView.setLayoutManager(new LinearLayoutManager(cn, RecyclerView.VERTICAL, false));

        ImageView btnback = findViewById(R.id.btnback);
        cpl_MyUtils.setLSquare(cn, btnback, 90);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed so a running scan is cancelled too.
                onBackPressed();
            }
        });

    }

    /**
     * Decides whether two files count as equal. A missing file or different lengths give false.
     * Files of 3000 bytes or less are compared byte for byte. Larger files are equal by length
     * alone in scan mode 0; otherwise three 512-byte samples are compared. An exception gives
     * false.
     */
    private boolean contentEquals(File file1, File file2) {
        if (!file1.exists() || !file2.exists()) {
            return false;
        }
        long file1Size = file1.length();
        long file2Size = file2.length();
        if (file1Size != file2Size) {
            return false;
        }

        // Zero-length files land here and compare equal, so all empty files of a category end up
        // in one group.
        if (file1Size <= 3000) {
            try {
                return FileUtils.contentEquals(file1, file2);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        try {
            // In scan mode 0 same-sized large files count as duplicates
            if (cpl_AllCateList.scanmode == 0) {
                return true;
            }

            if (file1.exists()) {
                FileInputStream reader1 = new FileInputStream(file1);
                FileInputStream reader2 = new FileInputStream(file2);

                try {
                    // Both files are read at the same offsets because their lengths are equal at
                    // this point: the first 512 bytes, 512 bytes from 256 past the middle, and the
                    // last 512 bytes. Each sample is turned into a String with ISO-8859-1, which
                    // maps every byte to its own char, and compared as text.
                    byte[] buffer = new byte[512];
                    IOUtils.read(reader1, buffer, 0, buffer.length);
                    String file1front = new String(buffer, StandardCharsets.ISO_8859_1);
                    // For a 10,000-byte file the reader is at 512 after the first read, skips
                    // 10,000 / 2 - 256 = 4,744 bytes to 5,256, and reads bytes 5,256 to 5,767.
                    IOUtils.skip(reader1, file1Size / 2 - 512 / 2);
                    byte[] buffer2 = new byte[512];
                    IOUtils.read(reader1, buffer2, 0, buffer2.length);
                    String file1mid = new String(buffer2, StandardCharsets.ISO_8859_1);
                    // Setting the channel position moves the stream as well, so the next read
                    // takes the last 512 bytes: 9,488 to 9,999 for a 10,000-byte file.
                    reader1.getChannel().position(file1Size - 512);
                    byte[] buffer3 = new byte[512];
                    IOUtils.read(reader1, buffer3, 0, buffer3.length);
                    String file1end = new String(buffer3, StandardCharsets.ISO_8859_1);

                    byte[] buffer4 = new byte[512];
                    IOUtils.read(reader2, buffer4, 0, buffer4.length);
                    String file2front = new String(buffer4, StandardCharsets.ISO_8859_1);
                    IOUtils.skip(reader2, file2Size / 2 - 512 / 2);
                    byte[] buffer5 = new byte[512];
                    IOUtils.read(reader2, buffer5, 0, buffer5.length);
                    String file2mid = new String(buffer5, StandardCharsets.ISO_8859_1);
                    reader2.getChannel().position(file2Size - 512);
                    byte[] buffer6 = new byte[512];
                    IOUtils.read(reader2, buffer6, 0, buffer6.length);
                    String file2end = new String(buffer6, StandardCharsets.ISO_8859_1);

                    if (file1front.equals(file2front) && file1mid.equals(file2mid) && file1end.equals(file2end)) {
                        cpl_LogHelper.logD(TAG, "Files are equal");
                        reader1.close();
                        reader2.close();
                        return true;
                    } else {
                        cpl_LogHelper.logD(TAG, "Files are not equal");
                        reader1.close();
                        reader2.close();
                        // Close the readers
                        reader1.close();
                        reader2.close();
                        return false;
                    }
                } catch (IOException ex) {
                    cpl_LogHelper.logE(TAG, "IOException: " + ex.getLocalizedMessage());
                    reader1.close();
                    reader2.close();
                }
            }
            return false;
        } catch (Exception e) {
            cpl_LogHelper.logE(TAG, "File not found: " + e.getLocalizedMessage());
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // With cancel(false) doInBackground keeps running, but AsyncTask then calls onCancelled
        // instead of onPostExecute, so no toast or list appears after the screen closes.
        if (asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.e(TAG, "runinig");
            // Cancel Task
            asyncTask.cancel(false);
        }
        super.onBackPressed();
        finish();
    }

    /**
     * Buckets files by length and removes buckets holding one file, since a file alone in its size
     * cannot match another. Files a, b and c of 10, 10 and 20 bytes give {10: [a, b]}. startDir is
     * not read.
     */
    private HashMap<Long, ArrayList<File>> findDuplicatesBySize(String startDir, ArrayList<File> allfile) {
        // Group the files by their size
        HashMap<Long, ArrayList<File>> sameSizedFiles = new HashMap<Long, ArrayList<File>>();
        for (File item : allfile) {
            long filesize = item.length();
            if (sameSizedFiles.containsKey(filesize)) {
                sameSizedFiles.get(filesize).add(item);
            } else {
                ArrayList<File> list = new ArrayList<File>();
                list.add(item);
                sameSizedFiles.put(filesize, list);
            }
        }
        // For every list of size more than 1, there are potential duplicates
        ArrayList<Long> keys = new ArrayList<Long>(sameSizedFiles.keySet());
        for (int i = 0; i < keys.size(); i++) {
            try {
                // Removal goes through the copied key list, so the map is never changed while its
                // own key set is being iterated.
                if (sameSizedFiles.get(keys.get(i)).size() == 1) {
                    sameSizedFiles.remove(keys.get(i));
                }
            } catch (Exception ex) {
                cpl_LogHelper.logE(TAG, "Exception in removing singles" + ex.getLocalizedMessage());
            }
        }
        return sameSizedFiles;
    }

    /**
     * For each same-size group, compares every ordered pair of files. Each file of a matching pair
     * is added once to the result list of its group, keyed by the group's number. startDir is not
     * read.
     */
    public HashMap<Long, ArrayList<File>> findExactDuplicates(String startDir, ArrayList<File> allfile) {
        HashMap<Long, ArrayList<File>> dups = new HashMap<Long, ArrayList<File>>();
        // Holds index pairs already found equal, as joined index strings; cleared for each size
        // bucket because the indexes refer to that bucket's list.
        ArrayList<String> checked = new ArrayList<String>();
        checked.clear();
        if (allfile != null) {
            HashMap<Long, ArrayList<File>> sameSizedFiles = findDuplicatesBySize(startDir, allfile);
            ArrayList<Long> keys = new ArrayList<Long>(sameSizedFiles.keySet());
            // For a bucket [a, b, c] where only a equals c: row a takes key 0, fails against b,
            // matches c and stores {0: [a, c]}; row b takes key 1 but matches nothing, so no entry
            // is made; row c is already grouped and skipped.
            for (int nSameSizedFiles = 0; nSameSizedFiles < keys.size(); nSameSizedFiles++) {
                checked.clear();
                ArrayList<File> list = sameSizedFiles.get(keys.get(nSameSizedFiles));
                // For each of the same-sized groups we have to check that
                // all the files have identical content
                int count = list.size();
                for (int ni = 0; ni < count; ni++) {
                    // A file that an earlier file matched already sits in that file's group with
                    // all of its matches, so its row is skipped. Each new group takes the next
                    // number as its key, so two sets of equal files with the same length stay apart.
                    boolean grouped = false;
                    for (ArrayList<File> group : dups.values()) {
                        grouped = grouped || group.contains(list.get(ni));
                    }
                    if (grouped) {
                        continue;
                    }
                    // A key is stored only when a match is found, so a row with no match leaves
                    // dups.size() unchanged and the next row gets the same number.
                    long key = dups.size();
                    for (int nj = 0; nj < count; nj++) {
                        if (ni != nj) {
                            // We have a possible duplicate pair
                            if (ni < list.size() && nj < list.size()) {
                                try {
                                    // Skip pairs already found equal in the other order
                                    String combi1 = "" + nj + ni;
                                    String combi2 = "" + ni + nj;
                                    if (checked.contains(combi1)) {
                                        cpl_LogHelper.logD(TAG, "SCAN SKIP FILE");
                                    } else {
                                        try {
                                            File file1 = list.get(ni);
                                            File file2 = list.get(nj);
                                            try {
                                                if (contentEquals(file1, file2)) {
                                                    // Both files of the pair are added, each only once,
                                                    // so a row that matches several files builds one
                                                    // group holding all of them.
                                                    File dupe = list.get(ni);
                                                    if (dups.containsKey(key)) {
                                                        ArrayList<File> finallist = dups.get(key);
                                                        if (!finallist.contains(dupe)) {
                                                            finallist.add(dupe);
                                                        }
                                                    } else {
                                                        ArrayList<File> finallist = new ArrayList<File>();
                                                        finallist.add(dupe);
                                                        dups.put(key, finallist);
                                                    }
                                                    dupe = list.get(nj);
                                                    if (dups.containsKey(key)) {
                                                        ArrayList<File> finallist = dups.get(key);
                                                        if (!finallist.contains(dupe)) {
                                                            finallist.add(dupe);
                                                        }
                                                    } else {
                                                        ArrayList<File> finallist = new ArrayList<File>();
                                                        finallist.add(dupe);
                                                        dups.put(key, finallist);
                                                    }
                                                    checked.add(combi1);
                                                    checked.add(combi2);
                                                }
                                            } catch (Exception ex) {
                                                cpl_LogHelper.logE(TAG, "Looking for duplicates: " + ex.getLocalizedMessage());
                                            }
                                        } catch (Exception e) {
                                            cpl_LogHelper.logE(TAG, "Looking for duplicates: " + e.getLocalizedMessage());
                                        }
                                    }
                                } catch (Exception e) {
                                    cpl_LogHelper.logE(TAG, "Looking for duplicates: " + e.getLocalizedMessage());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Drop groups that hold a single file
        ArrayList<Long> keys = new ArrayList<Long>(dups.keySet());
        for (int i = 0; i < keys.size(); i++) {
            try {
                if (dups.get(keys.get(i)).size() == 1) {
                    dups.remove(keys.get(i));
                }
            } catch (Exception ex) {
                cpl_LogHelper.logE(TAG, "Exception in removing singles" + ex.getLocalizedMessage());
            }
        }
        return dups;
    }

}
