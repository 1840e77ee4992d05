package com.briravik.camscannerdocscanner.model;

/**
 * Plain holder with no serialization annotations. Every field is a String and stays null until its
 * setter is called.
 */
public class CreationDoc {
    private String mPath,mAddDate,mAudioName,mSize;

    public CreationDoc() {
    }

    public String getmAddDate() {
        return mAddDate;
    }

    public String getmAudioName() {
        return mAudioName;
    }

    public String getmPath() {
        return mPath;
    }

    public String getmSize() {
        return mSize;
    }

    public void setmAddDate(String mAddDate) {
        this.mAddDate = mAddDate;
    }

    public void setmAudioName(String mAudioName) {
        this.mAudioName = mAudioName;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public void setmSize(String mSize) {
        this.mSize = mSize;
    }
}
