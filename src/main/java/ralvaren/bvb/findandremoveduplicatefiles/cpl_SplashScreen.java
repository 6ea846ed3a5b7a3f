package ralvaren.bvb.findandremoveduplicatefiles;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cpl.duplicatephotoremover.duplicatevideoremover.removeduplicatephotos.duplicatefilefixer.duplicatephotofinder.duplicatefile.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Launch screen. It initializes the Mobile Ads SDK, then after a fixed delay opens
 * cpl_MainActivity and removes itself.
 */
public class cpl_SplashScreen extends AppCompatActivity {
    private static final String TAG = "cpl_SplashScreen";
    /**
     * Static reference to the current instance, set in onCreate and cleared in onDestroy.
     */
    public static cpl_SplashScreen splashActivity;

    /** Holds the delayed start of the main screen until it runs or the splash is destroyed. */
    private final Handler handler = new Handler();

    public LinearLayout ly_main;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.cpl_edge_splash_acvtivity);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        splashActivity = this;

        ly_main = findViewById(R.id.ly_main);

        // The Handler is bound to the main thread's looper, so the runnable runs on the UI thread
        // 6000 ms later. finish() keeps the splash out of the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(cpl_SplashScreen.this, cpl_MainActivity.class));
                finish();
            }
        }, 6000);

    }

    /**
     * Drops the pending start, so a splash that is closed or recreated during the delay opens the
     * main screen at most once, from the instance that is still shown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        splashActivity = null;
    }

    /**
     * The platform calls this only if the manifest declares the changed configurations for this
     * activity; otherwise the activity is recreated instead.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationBasedUI(newConfig.orientation);

    }

    private void orientationBasedUI(int orientation) {
        WindowManager windowManager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
    }

}
