/*
 * Builds the list of media folders by querying MediaStore for either images or videos. getAllImage
 * stores the activity and media type in fields, and scanImageFile then reads them while walking
 * the cursor. Each file that still exists on disk is added both to one all-media folder and to a
 * per-bucket folder keyed by bucket name. The result lists the all-media folder first, then each
 * bucket folder, each sorted by AlbumFile's own ordering.
 */
package com.briravik.camscannerdocscanner.custom;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.WorkerThread;

import com.briravik.camscannerdocscanner.model.AlbumFile;
import com.briravik.camscannerdocscanner.model.AlbumFolder;
import com.briravik.camscannerdocscanner.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageFetcher {

    public static enum MediaType {
        IMAGE,
        VIDEO
    }

    /**
     * The projection order fixes the cursor indexes read in scanImageFile: 0 path, 1 bucket, 2
     * MIME type, 3 date added, 4 latitude, 5 longitude, 6 size. VIDEOS keeps the same order.
     */
    private static final String[] IMAGES = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.LATITUDE,
            MediaStore.Images.ImageColumns.LONGITUDE,
            MediaStore.Images.ImageColumns.SIZE
    };

    private static final String[] VIDEOS = {
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.LATITUDE,
            MediaStore.Video.VideoColumns.LONGITUDE,
            MediaStore.Video.VideoColumns.SIZE
    };

    /**
     * Set by getAllImage before each scan; scanImageFile reads them, so it must not run before
     * getAllImage.
     */
    private Activity activity;
    private MediaType mediaType;



    @WorkerThread
    private void scanImageFile(Map<String, AlbumFolder> map, AlbumFolder allAlbumFolder) {
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor;

        if (mediaType == MediaType.IMAGE) {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGES, null, null, null);
        } else {
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEOS, null, null, null);
        }
        // A null cursor leaves both folders empty, and getAllImage then returns only the empty
        // all-media folder.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String imagePath = cursor.getString(0);
                String bucketName = cursor.getString(1);
                String mimeType = cursor.getString(2);
                long addDate = cursor.getLong(3);
                float latitude = cursor.getFloat(4);
                float longitude = cursor.getFloat(5);
                long size = cursor.getLong(6);
                AlbumFile albumFile = new AlbumFile();
                // Media type is stored as 1 for images and 2 for videos.
                albumFile.setMediaType(mediaType == MediaType.IMAGE ? 1 : 2);
                albumFile.setPath(imagePath);
                albumFile.setBucketName(bucketName);
                albumFile.setMimeType(mimeType);
                albumFile.setAddDate(addDate);
                albumFile.setLatitude(latitude);
                albumFile.setLongitude(longitude);
                albumFile.setSize(size);

                // Entries whose file is missing on disk are skipped, so a bucket folder is only
                // ever created together with its first file.
                if (new File(imagePath).exists()) {
                    allAlbumFolder.addAlbumFile(albumFile);
                    AlbumFolder albumFolder = map.get(bucketName);
                    if (albumFolder != null) {
                        albumFolder.addAlbumFile(albumFile);
                    } else {
                        albumFolder = new AlbumFolder();
                        albumFolder.setName(bucketName);
                        albumFolder.addAlbumFile(albumFile);
                        map.put(bucketName, albumFolder);
                    }
                }
            }
            cursor.close();
        }
    }

    @WorkerThread
    public  ArrayList<AlbumFolder> getAllImage(final Activity activity, MediaType mediaType) {
        this.activity = activity;
        this.mediaType = mediaType;
        Map<String, AlbumFolder> map = new HashMap<String, AlbumFolder>();
        AlbumFolder allAlbumFolder = new AlbumFolder();
        // The all-media folder starts checked and is always first in the result.
        allAlbumFolder.setChecked(true);
        if (mediaType == MediaType.IMAGE) {
            allAlbumFolder.setName("All Images");
        } else {
            allAlbumFolder.setName("All Videos");
        }
        scanImageFile(map, allAlbumFolder);
        ArrayList<AlbumFolder> albumFolders = new ArrayList<AlbumFolder>();
        Collections.sort(allAlbumFolder.getAlbumFiles());
        albumFolders.add(allAlbumFolder);
        // Iteration follows HashMap order, so the bucket folders after the first entry have no
        // fixed order.
        for (Map.Entry<String, AlbumFolder> albumFolderEntry : map.entrySet()) {
            AlbumFolder albumFolder = albumFolderEntry.getValue();
            // Index 0 cannot fail here, because every bucket folder was created holding one file.
            StringUtils.broadcastForFileSave(activity,new File(albumFolder.getAlbumFiles().get(0).getPath()));

            Collections.sort(albumFolder.getAlbumFiles());
            albumFolders.add(albumFolder);
        }
        return albumFolders;
    }
}
