package ralvaren.bvb.findandremoveduplicatefiles;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Sizing, toast and file helpers used by the screens.
 */
public class cpl_MyUtils {

    /**
     * Sizes are given in a 1080-pixel-wide design and scaled to the screen width, so a view of
     * width w takes screenWidth * w / 1080 pixels. The view must sit in a LinearLayout.
     */
    public static void setLLayout(Context cn, View view, int width, int height) {
        int screenWidth = cn.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * width / 1080, screenWidth * height / 1080));
    }

    public static void setLSquare(Context cn, View view, int size) {
        setLLayout(cn, view, size, size);
    }

    public static void Toast(Context cn, String message) {
        android.widget.Toast.makeText(cn, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
