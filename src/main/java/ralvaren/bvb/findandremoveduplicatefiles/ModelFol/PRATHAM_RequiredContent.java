/*
 * Sorts scanned files into eight category lists and one combined list. Every set method goes
 * through add, so allFile holds each added file once per set call, in the order added. The getters
 * return the live lists, so callers see later additions and can change them. clearall empties all
 * nine lists in place. Without it between scans, a second scan's files would be appended after the
 * first's.
 */
package ralvaren.bvb.findandremoveduplicatefiles.ModelFol;

import java.io.File;
import java.util.ArrayList;

/**
 * The files a storage scan found, one list per category. Each setter adds the file to its own
 * category and to the list of all files.
 */
public class PRATHAM_RequiredContent {
    /**
     * Each category keeps insertion order and accepts repeats and null, because add does no
     * checks.
     */
    ArrayList<File> apk = new ArrayList<>();
    ArrayList<File> zip = new ArrayList<>();
    ArrayList<File> vcf = new ArrayList<>();
    ArrayList<File> audios = new ArrayList<>();
    ArrayList<File> videos = new ArrayList<>();
    ArrayList<File> images = new ArrayList<>();
    ArrayList<File> documents = new ArrayList<>();
    ArrayList<File> files = new ArrayList<>();
    /**
     * Union of the category lists: its size always equals the sum of the eight category sizes.
     */
    ArrayList<File> allFile = new ArrayList<>();

    public ArrayList<File> getApk() {
        return apk;
    }

    public ArrayList<File> getZip() {
        return zip;
    }

    public ArrayList<File> getVcf() {
        return vcf;
    }

    public ArrayList<File> getAudios() {
        return audios;
    }

    public ArrayList<File> getVideos() {
        return videos;
    }

    public ArrayList<File> getImages() {
        return images;
    }

    public ArrayList<File> getDocuments() {
        return documents;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    public ArrayList<File> getallFile() {
        return allFile;
    }

    public void setApk(File file) {
        add(apk, file);
    }

    public void setZip(File file) {
        add(zip, file);
    }

    public void setVcf(File file) {
        add(vcf, file);
    }

    public void setAudios(File file) {
        add(audios, file);
    }

    public void setVideos(File file) {
        add(videos, file);
    }

    public void setImages(File file) {
        add(images, file);
    }

    public void setDocuments(File file) {
        add(documents, file);
    }

    public void setFiles(File file) {
        add(files, file);
    }

    /**
     * Clears the existing lists rather than replacing them, so a list obtained earlier from a
     * getter also becomes empty.
     */
    public void clearall() {
        apk.clear();
        zip.clear();
        vcf.clear();
        audios.clear();
        videos.clear();
        images.clear();
        documents.clear();
        files.clear();
        allFile.clear();
    }

    /**
     * The only path into the lists. Doing both appends here keeps allFile in step with the
     * categories.
     */
    private void add(ArrayList<File> category, File file) {
        category.add(file);
        allFile.add(file);
    }
}
