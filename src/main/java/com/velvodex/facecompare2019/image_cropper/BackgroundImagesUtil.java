/*
 * Loads the background list on a new thread and hands it to the caller on the main thread. A
 * failed fetch or parse is logged, and the caller gets whatever entries were read before the
 * failure.
 */
package com.velvodex.facecompare2019.image_cropper;

import android.app.Activity;
import android.util.Log;

import com.velvodex.facecompare2019.image_cropper.model.BackgroundImage;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Fetches the list of background pictures, a JSON array of {"url": ...}, from the address in the
 * setting adm_cropper_backgrounds_url. The callback runs on the main thread, with an empty list
 * when the list can't be had.
 */
public class BackgroundImagesUtil {

    public interface Callback {
        void onBackgroundImagesLoaded(List<BackgroundImage> images);
    }

    public static void load(Activity activity, Callback callback) {
        String url = activity.getString(R.string.adm_cropper_backgrounds_url);
        // The download runs off the main thread, where Android refuses network access.
        new Thread(() -> {
            List<BackgroundImage> images = new ArrayList<>();
            try (InputStream in = new URL(url).openStream()) {
                // The \A delimiter makes the whole stream a single token, so next reads the full
                // body at once.
                JSONArray list = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                for (int i = 0; i < list.length(); i++) {
                    // If the third of three entries lacks a url, the first two are kept and still
                    // passed on.
                    images.add(new BackgroundImage(list.getJSONObject(i).getString("url")));
                }
            } catch (IOException | JSONException e) {
                Log.w("BackgroundImagesUtil", "no background list from " + url, e);
            }
            activity.runOnUiThread(() -> callback.onBackgroundImagesLoaded(images));
        }).start();
    }
}
