/*
 * Wraps one duplicate group around the list passed in; getAllfile returns that same list object,
 * so edits made through either show in both.
 */
package ralvaren.bvb.findandremoveduplicatefiles.ModelFol;

import java.util.ArrayList;

/**
 * One group of files with equal content.
 */
public class PRATHAM_MyDuplicate {
    ArrayList<PRATHAM_FileModel> allfile;

    public PRATHAM_MyDuplicate(ArrayList<PRATHAM_FileModel> allfile) {
        this.allfile = allfile;
    }

    public ArrayList<PRATHAM_FileModel> getAllfile() {
        return allfile;
    }
}
