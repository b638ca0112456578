/*
 * Saves a watermark layout as JSON and finds saved layouts again. writeJsonTemplate turns a list
 * of TempCommon entries into one root object holding the folder path, a creation date and an
 * "info" array. writeToFile then stores that object as template.json in the folder, and can stamp
 * the file's last-modified time with MainActivity.time_modification.
 * getExternalStorageDirectoryPathTemplate ensures the Templates root in internal storage,
 * getT_T_EzyWatermarkTemplates adds a time-stamped subfolder beneath it, and copyWatermarkLogo
 * copies a logo file into a folder. getAllTemplateFolders walks that root to collect the
 * template.json files under it, and readJSONTemplate returns the text of each one.
 */
package com.evtalor.ezywatermarklite.templates;

import android.content.Context;

import com.evtalor.ezywatermarklite.Utils.LogMaintain;
import com.evtalor.ezywatermarklite.newdesign.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Template {

    private static final String TAG_TEMPLATE = "TemplateData";
    /**
     * Set to the Context passed to each writeJsonTemplate call; being static, one value is shared
     * by all callers and kept until the next call.
     */
    private static Context context;
    public String KEY_TEMP_THUMB_PATH;

    /**
     * Builds the root with "folderpath" set to rootPath and "date" from getCurrentDateStamp, then
     * appends one object per entry of info, in list order, each carrying "type" and "date". Extra
     * keys come only for type IMG or TXT, compared ignoring case; any other type keeps just those
     * two keys. A JSONException is only printed, and whatever root holds so far is still written,
     * so a partly filled template.json can result.
     */
    public static void writeJsonTemplate(Context con, String rootPath, ArrayList<TempCommon> info, String path, Boolean old, Long fl) {
        context = con;
        JSONObject root = new JSONObject();
        try {

            root.put("folderpath", rootPath);
            root.put("date", getCurrentDateStamp());
            JSONArray templateinfo = new JSONArray();
            for (int i = 0; i < info.size(); i++) {

                JSONObject obj = new JSONObject();
                obj.put("type", info.get(i).KEY_TEMP_VIEW_TYPE);
                obj.put("date", info.get(i).DATE);
                // Image entries copy fixed-length slices of the entry's arrays: 3 rotation values,
                // 4 each of postScale and postMAP, 2 each of translate, position, RECT_WH and
                // PointXY, 4 of rect_WH, 9 matrix and 11 transformation values. A shorter or null
                // array, or a null KEY_TEMP_VIEW_TYPE, throws an exception the JSONException catch
                // does not handle, so the method exits before writeToFile and nothing is saved.
                if (info.get(i).KEY_TEMP_VIEW_TYPE.equalsIgnoreCase("IMG")) {

                    LogMaintain.ShowLog(
                            LogMaintain.LogType.Error,
                            "TextViewObj",
                            info.get(i).KEY_TEMP_VIEW_TYPE + " " + info.get(i).KEY_TEMP_VIEW_waterMarkImgType);
                    obj.put("view_name", info.get(i).KEY_TEMP_NAME);
                    obj.put("imgwatermarktype", info.get(i).KEY_TEMP_VIEW_waterMarkImgType);
                    obj.put("opacity", info.get(i).KEY_TEMP_OPACITY);
                    obj.put("img_scale", info.get(i).KEY_TEMP_Img_Scale);

                    JSONArray rotation = new JSONArray();
                    JSONArray postScale = new JSONArray();
                    JSONArray postMap = new JSONArray();
                    JSONArray translateview = new JSONArray();
                    JSONArray positionimg = new JSONArray();
                    JSONArray position_map_Rect = new JSONArray();
                    JSONArray rect = new JSONArray();
                    JSONArray Matrix = new JSONArray();
                    JSONArray PointXY = new JSONArray();
                    JSONArray Transformation = new JSONArray();

                    rotation.put(info.get(i).KEY_TEMP_rotation[0]);
                    rotation.put(info.get(i).KEY_TEMP_rotation[1]);
                    rotation.put(info.get(i).KEY_TEMP_rotation[2]);

                    postScale.put(info.get(i).KEY_TEMP_postScale_view[0]);
                    postScale.put(info.get(i).KEY_TEMP_postScale_view[1]);
                    postScale.put(info.get(i).KEY_TEMP_postScale_view[2]);
                    postScale.put(info.get(i).KEY_TEMP_postScale_view[3]);

                    postMap.put(info.get(i).KEY_TEMP_postMAP_view[0]);
                    postMap.put(info.get(i).KEY_TEMP_postMAP_view[1]);
                    postMap.put(info.get(i).KEY_TEMP_postMAP_view[2]);
                    postMap.put(info.get(i).KEY_TEMP_postMAP_view[3]);

                    translateview.put(info.get(i).KEY_TEMP_matrix_translate_view[0]);
                    translateview.put(info.get(i).KEY_TEMP_matrix_translate_view[1]);

                    positionimg.put(info.get(i).KEY_TEMP_matrix_position[0]);
                    positionimg.put(info.get(i).KEY_TEMP_matrix_position[1]);

                    position_map_Rect.put(info.get(i).KEY_TEMP_matrix_RECT_WH[0]);
                    position_map_Rect.put(info.get(i).KEY_TEMP_matrix_RECT_WH[1]);


                    rect.put(info.get(i).KEY_TEMP_rect_WH[0]);
                    rect.put(info.get(i).KEY_TEMP_rect_WH[1]);
                    rect.put(info.get(i).KEY_TEMP_rect_WH[2]);
                    rect.put(info.get(i).KEY_TEMP_rect_WH[3]);

                    PointXY.put(info.get(i).KEY_TEMP_PointXY[0]);
                    PointXY.put(info.get(i).KEY_TEMP_PointXY[1]);


                    // Written as indices 0 to 8 in order; this count and the eleven transformation
                    // values below match the sizes of TemplateView.MatrixView and
                    // TemplateView.Transformations.
                    Matrix.put(info.get(i).KEY_TEMP_Matrix[0]);
                    Matrix.put(info.get(i).KEY_TEMP_Matrix[1]);
                    Matrix.put(info.get(i).KEY_TEMP_Matrix[2]);

                    Matrix.put(info.get(i).KEY_TEMP_Matrix[3]);
                    Matrix.put(info.get(i).KEY_TEMP_Matrix[4]);
                    Matrix.put(info.get(i).KEY_TEMP_Matrix[5]);

                    Matrix.put(info.get(i).KEY_TEMP_Matrix[6]);
                    Matrix.put(info.get(i).KEY_TEMP_Matrix[7]);
                    Matrix.put(info.get(i).KEY_TEMP_Matrix[8]);


                    Transformation.put(info.get(i).KEY_TEMP_TRANSFORMATION[0]);
                    Transformation.put(info.get(i).KEY_TEMP_TRANSFORMATION[1]);
                    Transformation.put(info.get(i).KEY_TEMP_TRANSFORMATION[2]);

                    Transformation.put(info.get(i).KEY_TEMP_TRANSFORMATION[3]);
                    Transformation.put(info.get(i).KEY_TEMP_TRANSFORMATION[4]);
                    Transformation.put(info.get(i).KEY_TEMP_TRANSFORMATION[5]);

                    Transformation.put(info.get(i).KEY_TEMP_TRANSFORMATION[6]);
                    Transformation.put(info.get(i).KEY_TEMP_TRANSFORMATION[7]);
                    Transformation.put(info.get(i).KEY_TEMP_TRANSFORMATION[8]);

                    Transformation.put(info.get(i).KEY_TEMP_TRANSFORMATION[9]);
                    Transformation.put(info.get(i).KEY_TEMP_TRANSFORMATION[10]);


                    obj.put("rotation", rotation);
                    obj.put("mat_translate", translateview);
                    obj.put("rect_wh", rect);

                    obj.put("pointxy", PointXY);
                    obj.put("imgposition_map", position_map_Rect);
                    obj.put("rect_scale", postScale);
                    obj.put("rect_scale", postMap);
                    obj.put("imgposition", positionimg);
                    obj.put("matrix", Matrix);
                    obj.put("transform", Transformation);

                }
                // Checked separately rather than as else-if; since no type equals both IMG and TXT
                // ignoring case, at most one branch runs for an entry.
                if (info.get(i).KEY_TEMP_VIEW_TYPE.equalsIgnoreCase("TXT")) {
                    obj.put("text", info.get(i).KEY_TEMP_TEXT);
                    obj.put("rotation", info.get(i).KEY_TEMP_ROTATION);
                    obj.put("opacity", info.get(i).KEY_TEMP_OPACITY);
                    // A null or empty font is stored as the string "-1", so every text entry gets
                    // a "font" key.
                    if (info.get(i).KEY_TEMP_FONTSTYLE != null && !info.get(i).KEY_TEMP_FONTSTYLE.isEmpty())
                        obj.put("font", info.get(i).KEY_TEMP_FONTSTYLE);
                    else
                        obj.put("font", "-1");
                    obj.put("textcolor", info.get(i).KEY_TEMP_TXTCOLOR);
                    obj.put("shadow", info.get(i).KEY_TEMP_SHADOW);
                    obj.put("x_scale", info.get(i).KEY_TEMP_SCALEX);
                    obj.put("y_scale", info.get(i).KEY_TEMP_SCALEY);
                    obj.put("textsize", info.get(i).KEY_TEMP_TXTSIZE);
                    obj.put("x_position", info.get(i).KEY_TEMP_X_POSITION);
                    obj.put("y_position", info.get(i).KEY_TEMP_Y_POSITION);

                }
                templateinfo.put(obj);

            }
            LogMaintain.ShowLog(
                    LogMaintain.LogType.Error,
                    "templateinfo",
                    templateinfo.toString());

            root.put("info", templateinfo);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogMaintain.ShowLog(
                LogMaintain.LogType.Error,
                TAG_TEMPLATE,
                "" + root.toString());
        // The file goes into rootPath, the same folder recorded under "folderpath".
        writeToFile(root.toString(), rootPath, old, fl);
    }

    /**
     * Creates path/template.json when absent, then replaces its whole content with data through a
     * truncating FileOutputStream and an OutputStreamWriter using the platform default charset.
     * Failures after creation are printed and swallowed, so callers get no signal that the save
     * failed.
     */
    private static void writeToFile(String data, String path, Boolean old, Long fl) {
        try {
            File file = new File(path + "/" + "template.json");
            // If createNewFile throws, nothing is written and the method returns; a false return
            // only skips the log, and the stream below still opens or creates the file.
            if (!file.exists()) {
                try {
                    if (file.createNewFile())
                        LogMaintain.ShowLog(
                                LogMaintain.LogType.Error,
                                "FilePath",
                                "File Created");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogMaintain.ShowLog(
                            LogMaintain.LogType.Error,
                            "FilePath",
                            "Fail To File Created");
                    return;
                }
            }

            LogMaintain.ShowLog(
                    LogMaintain.LogType.Error,
                    "TemplateData",
                    "" + path);

            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter =
                    new OutputStreamWriter(fOut);
            myOutWriter.write(data);

            // Closing the writer flushes its buffered characters into fOut; without it
            // template.json could be left empty or cut short.
            myOutWriter.close();

            fOut.close();

            if (file.exists()) {
                LogMaintain.ShowLog(
                        LogMaintain.LogType.Error,
                        "FilePath",
                        "File Exists");
            }
            // With old true, the last-modified time becomes MainActivity.time_modification instead
            // of the time of this write. A null old throws on unboxing here, after the data is
            // already on disk, and the catch swallows it.
            if (old) {
                file.setLastModified(MainActivity.time_modification);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Formats as dd-MM-yyyy, with a two-digit day and month and a four-digit year, in the default
     * time zone and locale; this is the "date" stored in each template.
     */
    public static String getCurrentDateStamp() {

        // Set your date format
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");// Date format
        // Get Current date of system
        Date now = new Date();
        return sdfDate.format(now);
    }

    /**
     * Formats down to the second as yyyyMMdd_HH_mm_ss in 24-hour time, for folder names; two calls
     * within the same second give the same string.
     */
    public static String getCurrentTimeStamp() {

        // Set your date format
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");// Date format
        // Get Current date of system
        Date now = new Date();
        return sdfDate.format(now);
    }


    /**
     * Templates folder path inside the app files directory; creates it (with its parents) if missing
     *
     * @param myContext
     * @return
     */
    public static String getExternalStorageDirectoryPathTemplate(Context myContext) {
        // The folder sits under the app's private files directory; the mkdirs result is not
        // checked, so the path is returned whether or not creation succeeded.
        File root = new File(myContext.getApplicationContext().getFilesDir() + "/.EzyWatermark/Templates");
        if (!root.exists()) {
            //To create the folder command is used in Android
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }

    /**
     * create a time-stamped template folder
     *
     * @param myContext
     * @return
     */
    public static File getT_T_EzyWatermarkTemplates(Context myContext) {
        // The name has one-second resolution, so a second request in the same second resolves to
        // the same folder, which then already exists and is reused.
        String template_folder_Name = "Template_" + getCurrentTimeStamp();
        File root = new File(getExternalStorageDirectoryPathTemplate(myContext) + "/" + template_folder_Name);
        // mkdir, not mkdirs, is enough because the call above has already ensured the parent
        // Templates folder.
        if (!root.exists()) {
            //To create the folder command is used in Android
            root.mkdir();
        }

        return root;
    }

    /**
     * copy waterMark logo into the destination folder
     *
     * @param myContext      context
     * @param sourceLocation path of logo
     * @param destLocation   destination folder path
     * @return true/false
     * @throws IOException
     */
    public static boolean copyWatermarkLogo(Context myContext, String sourceLocation, String destLocation) throws IOException {
        // copied becomes true once the try block finishes without an exception. An unwritable
        // files directory or a missing source therefore still returns true with nothing copied;
        // only an exception gives false.
        boolean copied = false;
        try {
            File sd = myContext.getApplicationContext().getFilesDir();
            // Writability is tested on the app files directory, not on destLocation itself.
            if (sd.canWrite()) {


                File source = new File(sourceLocation);
                // The copy keeps the source file's name, and an existing file of that name is
                // overwritten.
                File dest = new File(destLocation + "/" + source.getName());

                // The empty destination is created before the source is checked, so a missing
                // source leaves an empty file behind.
                if (!dest.exists())
                    dest.createNewFile();


                if (source.exists()) {
                    InputStream src = new FileInputStream(source);


                    if (dest.exists()) {
                        LogMaintain.ShowLog(
                                LogMaintain.LogType.Error,
                                "Folder",
                                "Folder Exists");
                    }
                    OutputStream dst = new FileOutputStream(dest);

                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the len bytes actually read, at most 1024.
                    while ((len = src.read(buf)) > 0) {
                        dst.write(buf, 0, len);
                    }
                    src.close();
                    dst.close();
                }
            }
            copied = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return copied;
    }

    /**
     * recursively collect all template.json files under a folder
     *
     * @param directoryName folder to search
     * @param files         ArrayList<File> receiving the template files
     */
    public static void listFile_Folder(String directoryName, ArrayList<File> files) {
        // Depth-first search that appends each file named template.json, ignoring case, to files
        // without clearing it, so a list reused across calls keeps earlier results. Order follows
        // listFiles, which guarantees none. When listFiles yields null, as for a path that exists
        // but is not a directory, fList.length throws, the catch prints it, and only that level is
        // skipped.
        File directory = new File(directoryName);
        try {

            if (directory.exists()) {

                // get all the files from a directory
                File[] fList = directory.listFiles();
                LogMaintain.ShowLog(
                        LogMaintain.LogType.Error,
                        "FilesSize",
                        "" + fList.length);
                for (File file : fList) {
                    if (file.isFile()) {
                        if (file.getName().equalsIgnoreCase("template.json")) {
                            files.add(file);
                        }
                    } else if (file.isDirectory()) {
                        LogMaintain.ShowLog(
                                LogMaintain.LogType.Error,
                                "FolderRecursive",
                                file.getName());
                        listFile_Folder(file.getAbsolutePath(), files);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Read File Content
    public static String readJSONTemplate(File file) {
        try {
            if (file.exists()) {
                LogMaintain.ShowLog(
                        LogMaintain.LogType.Error,
                        "readJSONTemplate", "File Exist : " + file.getName());
            } else {
                LogMaintain.ShowLog(
                        LogMaintain.LogType.Error,
                        "readJSONTemplate", "File Not Exit : " + file.getName());
                return "";
            }
            String s = "";
            FileInputStream stream = new FileInputStream(file);
            try {
                FileChannel fc = stream.getChannel();
                // Maps the file read-only and decodes it with the default charset; a file over
                // Integer.MAX_VALUE bytes cannot be mapped, so it ends in the catch with an empty
                // result.
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                s = Charset.defaultCharset().decode(bb).toString();
            } finally {
                // Closing in finally releases the file handle even when mapping or decoding
                // throws.
                stream.close();
            }

            return s;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Resolves the Templates root, creating it if needed, then appends each template.json found
     * beneath it to templateFile.
     */
    public static void getAllTemplateFolders(Context context, ArrayList<File> templateFile) {
        String path = Template.getExternalStorageDirectoryPathTemplate(context);

        Template.listFile_Folder(path, templateFile);
        LogMaintain.ShowLog(
                LogMaintain.LogType.Error,
                "TemplateSIZE",
                "TemplateSIZE : " + templateFile.size());
    }
}
