/*
 * Collects AlbumFile rows under a name; the list starts empty and is never null.
 */
package com.briravik.camscannerdocscanner.model;

import java.util.ArrayList;

/**
 * A named group of album files, e.g. one MediaStore bucket or "All Images".
 */
public class AlbumFolder {
    private String name;
    private boolean checked;
    private ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<AlbumFile> getAlbumFiles() {
        // Returns the live list, not a copy, so a caller's changes show up in the folder.
        return albumFiles;
    }

    public void addAlbumFile(AlbumFile albumFile) {
        albumFiles.add(albumFile);
    }
}
