/*
 * Turns a JSON response into InstaPhoto objects: for each element of the "data" array it reads the
 * "thumbnail" and "standard_resolution" objects under "images" and copies their width, height and
 * url. Results go into the static instaPhotos list, which each call replaces, so callers read
 * Parsing.instaPhotos after parseJson returns.
 */
package com.evtalor.ezywatermarklite.socialmedia.instagram;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods to parse data
 *
 */
public class Parsing {
    static String tag_data = "data", tag_images = "images", tag_thumbnail = "thumbnail",
            tag_standard_resolution = "standard_resolution", tag_width = "width",
            tag_height = "height", tag_url = "url";

    public static ArrayList<InstaPhoto> instaPhotos;

    public static void parseJson(JSONObject output) {
        try {

            instaPhotos = new ArrayList<>();
            JSONArray arr_data = output.getJSONArray(tag_data);

            // On a JSONException the loop stops and the list keeps the items added so far; for
            // example, if the second of three items lacks standard_resolution, only the first is
            // kept.
            for (int i = 0; i < arr_data.length(); i++) {
                JSONObject instaPicturesData = arr_data.getJSONObject(i)
                        .getJSONObject(tag_images)
                        .getJSONObject(tag_thumbnail);

                JSONObject instaStandardData = arr_data.getJSONObject(i)
                        .getJSONObject(tag_images)
                        .getJSONObject(tag_standard_resolution);

                InstaPhoto objInstaPichure = new InstaPhoto();
                objInstaPichure.thumb_width = instaPicturesData
                        .getInt(tag_width);
                objInstaPichure.thumb_height = instaPicturesData
                        .getInt(tag_height);
                objInstaPichure.thumb_res = instaPicturesData
                        .getString(tag_url);

                objInstaPichure.standard_width = instaStandardData
                        .getInt(tag_width);
                objInstaPichure.standard_height = instaStandardData
                        .getInt(tag_height);
                objInstaPichure.standard_res = instaStandardData
                        .getString(tag_url);

                instaPhotos.add(objInstaPichure);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
