/*
 * Plain data row filled through setters; only path can be read back from outside.
 */
package com.briravik.camscannerdocscanner.model;

/**
 * One media row from the MediaStore, as ImageFetcher fills it. Sorting puts the newest first, by
 * addDate.
 */
public class AlbumFile implements Comparable<AlbumFile> {
    private String path, bucketName, mimeType;
    private long addDate, size;
    private float latitude, longitude;
    private int mediaType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public int compareTo(AlbumFile other) {
        // The arguments are swapped to sort in descending order: with addDate values 200 and 100,
        // the 200 row sorts first. Long.compare avoids the overflow that subtracting and casting
        // to int could cause. Equal dates compare as 0, so the order among them is left to the
        // sort.
        return Long.compare(other.addDate, addDate);
    }
}
