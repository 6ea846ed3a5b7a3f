package ralvaren.bvb.findandremoveduplicatefiles.ModelFol;

import java.io.File;

/**
 * One file of a duplicate group and whether it is selected for deletion.
 */
public class PRATHAM_FileModel {
    File file;
    boolean selected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
