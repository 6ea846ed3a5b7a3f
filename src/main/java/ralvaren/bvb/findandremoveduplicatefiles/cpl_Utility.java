package ralvaren.bvb.findandremoveduplicatefiles;

import ralvaren.bvb.findandremoveduplicatefiles.ModelFol.PRATHAM_RequiredContent;

import java.util.Locale;

/**
 * State and helpers shared by the screens.
 */
public class cpl_Utility {
    /**
     * The results of the last storage scan, filled by cpl_AllCateList and read by
     * cpl_FindDuplicateFile.
     */
    public static PRATHAM_RequiredContent myRequiredContent = new PRATHAM_RequiredContent();

    /**
     * A size for people to read, for example "512 Bytes" or "1.50 MB".
     */
    public static String bytes2String(long bytes) {
        String[] units = {"KB", "MB", "GB"};
        double size = bytes;
        int unit = -1;
        while (size >= 1024 && unit < units.length - 1) {
            size = size / 1024;
            unit++;
        }
        if (unit < 0) {
            return bytes + " Bytes";
        }
        return String.format(Locale.US, "%.2f %s", size, units[unit]);
    }
}
