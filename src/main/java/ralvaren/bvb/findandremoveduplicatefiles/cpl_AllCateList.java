/*
 * Scans device storage on a background thread, sorts each file it finds into a category by its
 * name suffix, and shows each category's count on this screen. onCreate starts the scan, and so
 * does onResume when the static isdelete flag is set. Either way, a worker calls getData, which
 * clears the shared cpl_Utility.myRequiredContent and refills it through getAllRequiredContent and
 * detectFileTypeAndAddInCategory. The worker then posts the counts to the UI thread and hides the
 * progress overlay. Tapping a category opens cpl_FindDuplicateFile with that view's numeric tag,
 * and the scan buttons record a mode in the static scanmode. Two interstitial ads are kept
 * loading: one is shown on deep-scan presses and the other on every second category tap.
 */
package ralvaren.bvb.findandremoveduplicatefiles;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cpl.duplicatephotoremover.duplicatevideoremover.removeduplicatephotos.duplicatefilefixer.duplicatephotofinder.duplicatefile.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class cpl_AllCateList extends AppCompatActivity {

    LinearLayout laymain;
    LinearLayout layall,layapk,layzip,layaudio,layvideo,layimage,laydoc,layother;
    ImageView btnfast,btndeep,img1,img2,img3,img4,img5,img6,img7,img8;
    /**
     * Public and static, so any class can raise it; onResume treats true as a request to rescan
     * and clears it before starting the worker.
     */
    public static Boolean isdelete = false;
    /**
     * Holds the numeric tag of the last pressed scan button; manageMode treats 0 as fast and any
     * other value as deep.
     */
    public static int scanmode;
    /**
     * The activity itself, used as the Context for intents and the cpl_MyUtils sizing helpers.
     */
    Context cn = this;
    private InterstitialAd mInterstitialAd,mInterstitialAd1;
    /**
     * Counts category taps since the second interstitial was last shown; MyClick resets it to 0
     * when it reaches 2.
     */
    private int count=0;
    private static final String TAG = "AAA";
    TextView setall,setapk,setzip,setaudio,setvideo,setimage,setdoc,setother;
    LinearLayout layprogress;
    /**
     * These hold the most recent scan worker; each scan creates a new Runnable and Thread and
     * overwrites both.
     */
    Runnable runnable;
    Thread thread;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpl_all_cate_list);
        // Both ads are created and start loading here; showInterstitial and showInterstitial1 only
        // display an ad whose load has finished.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        mInterstitialAd1 = newInterstitialAd1();
        loadInterstitial1();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        // Clearing the flag here keeps a value left over from an earlier instance from making the
        // onResume that follows onCreate start a second scan.
        isdelete = false;
        // init must run before resize and click, because both use the view fields it fills; in the
        // other order they would hit null references.
        init();
        resize();
        click();

        // Walking all of storage can take long, so it runs off the main thread; views are touched
        // only inside the runOnUiThread block below.
        runnable=new Runnable() {
            @Override
            public void run() {
                getData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each count is turned into text by concatenating the list size with an
                        // empty string.
                        setall.setText(cpl_Utility.myRequiredContent.getallFile().size()+"");
                        setapk.setText(cpl_Utility.myRequiredContent.getApk().size()+"");
                        setzip.setText(cpl_Utility.myRequiredContent.getZip().size()+"");
                        setaudio.setText(cpl_Utility.myRequiredContent.getAudios().size()+"");
                        setvideo.setText(cpl_Utility.myRequiredContent.getVideos().size()+"");
                        setimage.setText(cpl_Utility.myRequiredContent.getImages().size()+"");
                        setdoc.setText(cpl_Utility.myRequiredContent.getDocuments().size()+"");
                        setother.setText(cpl_Utility.myRequiredContent.getFiles().size()+"");
                        layprogress.setVisibility(View.GONE);
                    }
                });
            }
        };
        thread = new Thread(runnable);
        // The overlay is made visible before the thread starts, so it is already up if the worker
        // finishes quickly; its empty click listener absorbs taps meanwhile.
        layprogress.setVisibility(View.VISIBLE);
        thread.start();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A plain resume keeps the counts already on screen; only a raised isdelete triggers the
        // same scan-and-display worker that onCreate uses.
        if (isdelete)
        {
            isdelete = false;
            runnable=new Runnable() {
                @Override
                public void run() {
                    getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setall.setText(cpl_Utility.myRequiredContent.getallFile().size()+"");
                            setapk.setText(cpl_Utility.myRequiredContent.getApk().size()+"");
                            setzip.setText(cpl_Utility.myRequiredContent.getZip().size()+"");
                            setaudio.setText(cpl_Utility.myRequiredContent.getAudios().size()+"");
                            setvideo.setText(cpl_Utility.myRequiredContent.getVideos().size()+"");
                            setimage.setText(cpl_Utility.myRequiredContent.getImages().size()+"");
                            setdoc.setText(cpl_Utility.myRequiredContent.getDocuments().size()+"");
                            setother.setText(cpl_Utility.myRequiredContent.getFiles().size()+"");
                            layprogress.setVisibility(View.GONE);
                        }
                    });
                }
            };
            thread = new Thread(runnable);
            layprogress.setVisibility(View.VISIBLE);
            thread.start();
        }
    }

    private void click()
    {
        btnfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag must be a numeric string, or parseInt throws
                // NumberFormatException and the click crashes.
                scanmode = Integer.parseInt(v.getTag().toString());
                manageMode(scanmode);

            }
        });
        btndeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanmode = Integer.parseInt(v.getTag().toString());
                manageMode(scanmode);
                // The current ad is shown if it has loaded, and then a fresh instance replaces it
                // and starts loading for the next press.
                showInterstitial();
                mInterstitialAd = newInterstitialAd();
                loadInterstitial();
            }
        });
        // Each category layout gets its own MyClick; the view's tag alone decides which category
        // is opened.
        layall.setOnClickListener(new MyClick());
        layapk.setOnClickListener(new MyClick());
        layzip.setOnClickListener(new MyClick());
        layaudio.setOnClickListener(new MyClick());
        layvideo.setOnClickListener(new MyClick());
        layimage.setOnClickListener(new MyClick());
        laydoc.setOnClickListener(new MyClick());
        layother.setOnClickListener(new MyClick());
        layprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallows clicks while the progress overlay is shown
            }
        });
    }

    /**
     * Builds an ad for the interstitial_full_screen3 unit whose close callback replaces
     * mInterstitialAd and loads it, so a fresh ad is pending after every showing.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen3));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd = newInterstitialAd();
                loadInterstitial();
            }
        });
        return interstitialAd;
    }

    /**
     * When nothing is ready, it starts over with a new ad and load request, so a later call can
     * succeed.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        }
    }

    /**
     * Loads into whatever mInterstitialAd references at call time, so callers assign the new ad to
     * the field first.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Mirrors newInterstitialAd for the interstitial_full_screen2 unit, storing the replacement ad
     * in mInterstitialAd1 when an ad is closed.
     */
    private InterstitialAd newInterstitialAd1() {
        InterstitialAd interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(getString(R.string.interstitial_full_screen2));

        interstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd1 = newInterstitialAd1();
                loadInterstitial1();
            }
        });
        return interstitialAd1;
    }

    /**
     * Unlike showInterstitial, this does nothing when the ad is not loaded; reloading is left to
     * MyClick and to the close callback.
     */
    private void showInterstitial1() {
        if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
            mInterstitialAd1.show();
        }
    }

    /**
     * Loads into the ad currently held in mInterstitialAd1, so the field must be assigned before
     * the call.
     */
    private void loadInterstitial1() {
        AdRequest adRequest1 = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        mInterstitialAd1.loadAd(adRequest1);
    }

    /**
     * Opens cpl_FindDuplicateFile with the tapped view's numeric tag as the "tag" extra, then
     * counts the tap. For example, the first tap leaves count at 1 with no ad. The second tap
     * reaches 2, shows the second interstitial if loaded, reloads it and resets count to 0.
     */
    public class MyClick implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            int tag = Integer.parseInt(v.getTag().toString());
            startActivity(new Intent(cn, cpl_FindDuplicateFile.class).putExtra("tag", tag));
            count++;
            if(count==2)
            {
                showInterstitial1();
                mInterstitialAd1 = newInterstitialAd1();
                loadInterstitial1();
                count=0;
            }

        }
    }

    /**
     * Swaps the pressed and unpressed images so exactly one scan button looks selected: mode 0
     * highlights fast and any other value highlights deep.
     */
    public void manageMode(int mode)
    {
        if(mode==0){
            btnfast.setImageResource(R.drawable.fast_scan_press_button);
            btndeep.setImageResource(R.drawable.deep_scan_button);
        }else{
            btnfast.setImageResource(R.drawable.fast_scan_button);
            btndeep.setImageResource(R.drawable.deep_scan_press_button);
        }

    }


    /**
     * Scales laymain's width from a 1080-pixel-wide design. On a 720-pixel screen, 720 * 938 /
     * 1080 gives 625 after integer division. Multiplying before dividing keeps that precision. The
     * buttons and icons go through cpl_MyUtils with the design values 938 by 150 and 118 square.
     */
    private void resize()
    {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;

        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(width * 938 / 1080, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        laymain.setLayoutParams(params);

        cpl_MyUtils.setLLayout(cn,btnfast,938,150);
        cpl_MyUtils.setLLayout(cn,btndeep,938,150);

        cpl_MyUtils.setLSquare(cn,img1,118);
        cpl_MyUtils.setLSquare(cn,img2,118);
        cpl_MyUtils.setLSquare(cn,img3,118);
        cpl_MyUtils.setLSquare(cn,img4,118);
        cpl_MyUtils.setLSquare(cn,img5,118);
        cpl_MyUtils.setLSquare(cn,img6,118);
        cpl_MyUtils.setLSquare(cn,img7,118);
        cpl_MyUtils.setLSquare(cn,img8,118);



    }

    /**
     * Looks up every view field that resize and click rely on; the back button is sized and wired
     * here because no other method uses it.
     */
    private void init()
    {
        laymain = findViewById(R.id.laymain);
        layprogress =findViewById(R.id.layprogress);
        setall = findViewById(R.id.setall);
        setapk = findViewById(R.id.setapk);
        setzip = findViewById(R.id.setzip);
        setaudio = findViewById(R.id.setaudio);
        setvideo = findViewById(R.id.setvideo);
        setimage = findViewById(R.id.setimage);
        setdoc = findViewById(R.id.setdocument);
        setother = findViewById(R.id.setother);
        layall = findViewById(R.id.layall);
        layapk = findViewById(R.id.layapk);
        layzip = findViewById(R.id.layzip);
        layaudio = findViewById(R.id.layaudio);
        layvideo = findViewById(R.id.layvideo);
        layimage =findViewById(R.id.layimage);
        laydoc = findViewById(R.id.laydocument);
        layother = findViewById(R.id.layother);
        btndeep = findViewById(R.id.btndeep);
        btnfast = findViewById(R.id.btnfast);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5= findViewById(R.id.img5);
        img6 = findViewById(R.id.img6);
        img7 = findViewById(R.id.img7);
        img8 = findViewById(R.id.img8);

        ImageView btnback = findViewById(R.id.btnback);
        cpl_MyUtils.setLSquare(cn,btnback,90);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Walks the tree depth first, recursing once per directory level and categorizing each plain
     * file. A null argument returns at once. A directory whose listFiles gives null (unreadable)
     * or an empty array is skipped. A plain-file argument is categorized directly.
     */
    private void getAllRequiredContent(File dir) {
        if (dir == null) {
            return;
        }

        if (dir.isDirectory()) {
            File[] childFiles = dir.listFiles();
            if (childFiles != null && childFiles.length > 0) {
                for (File childFile : childFiles) {
                    if (childFile != null) {
                        if (childFile.isDirectory()) {
                            getAllRequiredContent(childFile);
                        } else {
                            detectFileTypeAndAddInCategory(childFile);
                        }
                    }
                }
            }
        } else if (dir.isFile()) {
            detectFileTypeAndAddInCategory(dir);
        }
    }

    /**
     * The first matching suffix wins, and the match is case-sensitive: "IMG.JPG" matches no branch
     * and is dropped. Files with no listed suffix are ignored. VCF files are collected but have no
     * count on this screen.
     */
    private void detectFileTypeAndAddInCategory(File currentFile) {
        String currentFileName = currentFile.getName();
        if (currentFileName.endsWith(".apk")) {
            cpl_Utility.myRequiredContent.setApk(currentFile);
        } else if (currentFileName.endsWith(".zip")) {
            cpl_Utility.myRequiredContent.setZip(currentFile);
        } else if (currentFileName.endsWith(".vcf")) {
            cpl_Utility.myRequiredContent.setVcf(currentFile);
        } else if (currentFileName.endsWith(".mp3")) {
            cpl_Utility.myRequiredContent.setAudios(currentFile);
        } else if (currentFileName.endsWith(".aac")) {
            cpl_Utility.myRequiredContent.setAudios(currentFile);
        } else if (currentFileName.endsWith(".amr")) {
            cpl_Utility.myRequiredContent.setAudios(currentFile);
        } else if (currentFileName.endsWith(".m4a")) {
            cpl_Utility.myRequiredContent.setAudios(currentFile);
        } else if (currentFileName.endsWith(".ogg")) {
            cpl_Utility.myRequiredContent.setAudios(currentFile);
        } else if (currentFileName.endsWith(".wav")) {
            cpl_Utility.myRequiredContent.setAudios(currentFile);
        } else if (currentFileName.endsWith(".flac")) {
            cpl_Utility.myRequiredContent.setAudios(currentFile);
        } else if (currentFileName.endsWith(".3gp")) {
            cpl_Utility.myRequiredContent.setVideos(currentFile);
        } else if (currentFileName.endsWith(".mp4")) {
            cpl_Utility.myRequiredContent.setVideos(currentFile);
        } else if (currentFileName.endsWith(".mkv")) {
            cpl_Utility.myRequiredContent.setVideos(currentFile);
        } else if (currentFileName.endsWith(".webm")) {
            cpl_Utility.myRequiredContent.setVideos(currentFile);
        } else if (currentFileName.endsWith(".jpg")) {
            cpl_Utility.myRequiredContent.setImages(currentFile);
        } else if (currentFileName.endsWith(".jpeg")) {
            cpl_Utility.myRequiredContent.setImages(currentFile);
        } else if (currentFileName.endsWith(".png")) {
            cpl_Utility.myRequiredContent.setImages(currentFile);
        } else if (currentFileName.endsWith(".bmp")) {
            cpl_Utility.myRequiredContent.setImages(currentFile);
        } else if (currentFileName.endsWith(".gif")) {
            cpl_Utility.myRequiredContent.setImages(currentFile);
        } else if (currentFileName.endsWith(".doc")) {
            cpl_Utility.myRequiredContent.setDocuments(currentFile);
        } else if (currentFileName.endsWith(".docx")) {
            cpl_Utility.myRequiredContent.setDocuments(currentFile);
        } else if (currentFileName.endsWith(".html")) {
            cpl_Utility.myRequiredContent.setDocuments(currentFile);
        } else if (currentFileName.endsWith(".pdf")) {
            cpl_Utility.myRequiredContent.setDocuments(currentFile);
        } else if (currentFileName.endsWith(".txt")) {
            cpl_Utility.myRequiredContent.setDocuments(currentFile);
        } else if (currentFileName.endsWith(".xml")) {
            cpl_Utility.myRequiredContent.setDocuments(currentFile);
        } else if (currentFileName.endsWith(".xlsx")) {
            cpl_Utility.myRequiredContent.setDocuments(currentFile);
        } else if (currentFileName.endsWith(".js")) {
            cpl_Utility.myRequiredContent.setFiles(currentFile);
        } else if (currentFileName.endsWith(".css")) {
            cpl_Utility.myRequiredContent.setFiles(currentFile);
        } else if (currentFileName.endsWith(".dat")) {
            cpl_Utility.myRequiredContent.setFiles(currentFile);
        } else if (currentFileName.endsWith(".cache")) {
            cpl_Utility.myRequiredContent.setFiles(currentFile);
        } else if (currentFileName.endsWith(".nomedia")) {
            cpl_Utility.myRequiredContent.setFiles(currentFile);
        } else if (currentFileName.endsWith(".emptyshow")) {
            cpl_Utility.myRequiredContent.setFiles(currentFile);
        }

    }

    /**
     * Runs on the worker thread. Clearing the shared content first keeps a rescan from adding to
     * the previous results.
     */
    public void getData(){

        cpl_Utility.myRequiredContent.clearall();
        cpl_LogHelper.logD(TAG, "Collection started");

        File internalStorageDirectory = Environment.getExternalStorageDirectory();
        cpl_LogHelper.logD(TAG, "Internal storage directory: " + internalStorageDirectory);
        // The primary storage root is walked recursively in full.
        getAllRequiredContent(internalStorageDirectory);

        // Extra roots are visited child by child. A root that exists, has no children and is
        // itself a file is categorized on its own.
        String[] extStorageDirectories = getExternalStorageDirectories();
        if (extStorageDirectories != null && extStorageDirectories.length > 0) {
            cpl_LogHelper.logD(TAG, "Total Paths are: " + extStorageDirectories.length);
            for (String path : extStorageDirectories) {
                File externalStorageDirectory = new File(path);
                if (externalStorageDirectory.exists()) {
                    File[] childFiles = externalStorageDirectory.listFiles();
                    if (childFiles != null && childFiles.length > 0) {
                        for (File childFile : childFiles) {
                            if (childFile != null) {
                                getAllRequiredContent(childFile);
                            }
                        }
                    } else if (externalStorageDirectory.isFile()) {
                        getAllRequiredContent(externalStorageDirectory);
                    }
                }
            }
        }

        // Logs each category total, including VCF, which is counted but not displayed.
        cpl_LogHelper.logD(TAG, "Total APK: " + cpl_Utility.myRequiredContent.getApk().size());
        cpl_LogHelper.logD(TAG, "Total ZIP: " + cpl_Utility.myRequiredContent.getZip().size());
        cpl_LogHelper.logD(TAG, "Total VCF: " + cpl_Utility.myRequiredContent.getVcf().size());
        cpl_LogHelper.logD(TAG, "Total Audio: " + cpl_Utility.myRequiredContent.getAudios().size());
        cpl_LogHelper.logD(TAG, "Total Video: " + cpl_Utility.myRequiredContent.getVideos().size());
        cpl_LogHelper.logD(TAG, "Total Image: " + cpl_Utility.myRequiredContent.getImages().size());
        cpl_LogHelper.logD(TAG, "Total Document : " + cpl_Utility.myRequiredContent.getDocuments().size());
        cpl_LogHelper.logD(TAG, "Total Other: " + cpl_Utility.myRequiredContent.getFiles().size());

        cpl_LogHelper.logD(TAG, "Collection finished");
    }

    // Only probes the storage state; no extra directories are returned
    private String[] getExternalStorageDirectories() {
        // This array is empty by construction and is what the method returns.
        String[] paths = new String[0];

        if (Environment.isExternalStorageEmulated()) {
            File internalSdCard = Environment.getExternalStorageDirectory();

            Log.e(TAG, "");
        }

        Boolean isSDPresent = Environment.isExternalStorageRemovable();

        String sdcardState = Environment.getExternalStorageState();

        Log.e(TAG, "A");

        return paths;
    }

    /**
     * Builds candidate storage roots, starting with "/". Next comes the emulated target, or
     * EXTERNAL_STORAGE, or "/storage/sdcard0" when both are empty. Each SECONDARY_STORAGE entry is
     * split on File.pathSeparator, and last a USB drive is added if its path is not already
     * listed.
     */
    public List<String> getStorageDirectories() {
        List<String> storages = new ArrayList<String>();
        storages.add("/");

        String extstorage = System.getenv("EXTERNAL_STORAGE");
        String secstorage = System.getenv("SECONDARY_STORAGE");

        String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");

        if (!TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            String rawUserId = "";
            // JELLY_BEAN_MR1 is API 17; below it, rawUserId stays empty and the bare target is
            // used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // A numeric last folder is the user id of a multi-user device
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                String[] folders = path.split("/");
                String lastFolder = folders[folders.length - 1];
                boolean isDigit = false;
                try {
                    // The parsed value is discarded; only whether NumberFormatException is thrown
                    // matters.
                    Integer.valueOf(lastFolder);
                    isDigit = true;
                } catch (NumberFormatException ignored) {
                }
                rawUserId = isDigit ? lastFolder : "";
            }
            if (TextUtils.isEmpty(rawUserId)) {
                storages.add(rawEmulatedStorageTarget);
            } else {
                // With primary storage at /storage/emulated/0, the last folder "0" is numeric, so
                // the entry becomes the target plus "/0".
                storages.add(rawEmulatedStorageTarget + File.separator + rawUserId);
            }
        } else {
            if (TextUtils.isEmpty(extstorage)) {
                storages.add("/storage/sdcard0");
            } else {
                storages.add(extstorage);
            }
        }

        if (!TextUtils.isEmpty(secstorage)) {
            // Every secondary path is added as split, with no duplicate check against earlier
            // entries.
            Collections.addAll(storages, secstorage.split(File.pathSeparator));
        }

        File usbDrive = getUsbDrive();
        if (usbDrive != null && !storages.contains(usbDrive.getPath())) {
            storages.add(usbDrive.getPath());
        }
        return storages;
    }

    /**
     * Returns the first entry under /storage that exists, is executable and has "usb" in its
     * lowercased name, then tries two fixed paths under /mnt/sdcard, and returns null if none
     * qualifies.
     */
    public File getUsbDrive() {
        File parent = new File("/storage");

        try {
            // If /storage cannot be listed, listFiles returns null and the loop throws; the catch
            // falls through to the fixed paths.
            for (File f : parent.listFiles()) {
                if (f.exists() && f.getName().toLowerCase().contains("usb") && f.canExecute()) {
                    return f;
                }
            }
        } catch (Exception e) {
        }

        File usb = new File("/mnt/sdcard/usbStorage");
        if (usb.exists() && usb.canExecute()) {
            return usb;
        }

        usb = new File("/mnt/sdcard/usb_storage");
        if (usb.exists() && usb.canExecute()) {
            return usb;
        }

        return null;
    }
}
