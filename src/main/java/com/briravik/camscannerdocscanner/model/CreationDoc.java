/*
 * Plain mutable holder for a document entry's path, add date, file name and size. It has no Gson
 * annotations, so it is filled through its setters, and each field stays null until set.
 */
package com.briravik.camscannerdocscanner.model;

public class CreationDoc {
    /**
     * Size and date are strings, so sorting them compares text: "10" sorts before "9".
     */
    private String mPath,mAddDate,mFileName,mSize;

    public CreationDoc() {
    }

    public String getmAddDate() {
        return mAddDate;
    }

    public String getmFileName() {
        return mFileName;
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

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public void setmSize(String mSize) {
        this.mSize = mSize;
    }
}
