/*
 * Runs an Android live wallpaper whose engine is a SlideshowController built around this service.
 * Android calls onCreate before it asks for an engine, so imageList is already built from the .jpg
 * files in the app's pictures directory by then.
 */
package com.prisanex.crocodilewallpaper.autowall;

import android.service.wallpaper.WallpaperService;

import com.prisanex.crocodilewallpaper.Constant;
import com.prisanex.crocodilewallpaper.models.ImageDataModel;

import java.io.File;
import java.util.ArrayList;

import slideshow.SlideshowController;

public class AutoLiveWallpaperService extends WallpaperService {

    public ArrayList<ImageDataModel> imageList;
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Any exception here leaves imageList null rather than an empty list.
            imageList = loadImageList();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    public ArrayList<ImageDataModel> loadImageList() {
        ArrayList<ImageDataModel> photoList = new ArrayList<>();
        File directory = new File(Constant.getPicturesDirectory(getApplicationContext()));

        // listFiles returns null when the path is missing, is not a directory, or cannot be read,
        // and the null check then yields an empty list.
        File[] files = directory.listFiles();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {

                // Case-sensitive suffix match: "a.JPG" and "a.jpg.bak" are skipped.
                if (files[i].getName().endsWith(".jpg")) {

                    ImageDataModel model = new ImageDataModel();
                    // The id is the file's 1-based position in the full listing, counting non-jpg
                    // files too, so ids can skip numbers: for [a.png, b.jpg], b.jpg gets id "2".
                    model.setId(String.valueOf(i + 1));
                    model.setImage(files[i].getAbsolutePath());
                    model.setTag("");
                    // Local files have no separate thumbnail, so the full image path serves as
                    // both image and thumb.
                    model.setThumb(files[i].getAbsolutePath());

                    photoList.add(model);
                }
            }
        }
        return photoList;
    }


    @Override
    public Engine onCreateEngine() {
        return new SlideshowController(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
