/*
 * Lists saved templates in a ListView. LoadTemplate runs on creation, and again on resume when
 * EditTemplateActivity.updateTemplateList is set. Before it starts, it clears json_String_array
 * and shows a modal progress dialog. In the background it collects template.json files and turns
 * each into a TempBean, then on the UI thread it dismisses the dialog and sets a new
 * TemplateInitialAdapter over the list.
 */
package com.evtalor.ezywatermarklite.templates;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.EditTemplateActivity;
import com.evtalor.ezywatermarklite.Utils.LogMaintain;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class TemplateActivity extends Activity implements View.OnClickListener {
    private Context context;
    private ProgressDialog progDailog = null;
    private String TAG = "TemplateLog";
    TemplateInitialAdapter templateInitialAdapter;
    ArrayList<File> template_json_file = new ArrayList<>();
    /**
     * Filled only in doInBackground and read by the adapter afterwards; onPreExecute empties it
     * before each load.
     */
    ArrayList<TempBean> json_String_array = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        context = this;
        new LoadTemplate().execute();


    }

    @Override
    public void onClick(View v) {

    }

    private void getAllTemplates() {
        Template.getAllTemplateFolders(context, template_json_file);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The shared flag is reset before reloading, so one change causes one reload.
        if (EditTemplateActivity.updateTemplateList) {
            EditTemplateActivity.updateTemplateList = false;
            new LoadTemplate().execute();
        }
    }

    class LoadTemplate extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                json_String_array.clear();
                progDailog = new ProgressDialog(TemplateActivity.this);
                progDailog.setMessage(getResources().getString(
                        R.string.GEN_IMAGE));
                progDailog.setIndeterminate(true);
                // The user cannot cancel the dialog; it stays until onPostExecute dismisses it.
                progDailog.setCancelable(false);
                progDailog.setCanceledOnTouchOutside(false);
                progDailog.show();
            } catch (Exception e) {
                LogMaintain.ShowLog(
                        LogMaintain.LogType.Debug,
                        TAG,
                        "ProgressDialogForWatermarkImageOverlay=> Exception in onPreExecute: "
                                + e.getMessage());
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                getAllTemplates();
                if (template_json_file.size() > 0) {
                    // Walks from the last file found back to the first. The label is the index
                    // plus one, so index 2 becomes "Template 3".
                    for (int i = template_json_file.size() - 1; i >= 0; i--) {

                        String jsonSTR = Template.readJSONTemplate(template_json_file.get(i));
                        // An empty string from readJSONTemplate, malformed JSON, or a missing
                        // "folderpath" or "date" key throws here. The catch sits outside the loop,
                        // so the scan stops and only entries added before that file are shown.
                        JSONObject jsonObj = new JSONObject(jsonSTR);
                        String folderPath = jsonObj.getString("folderpath");
                        String date = jsonObj.getString("date");
                        json_String_array.add(new TempBean(
                                "Template " + (i + 1),
                                folderPath,
                                date
                        ));
                        LogMaintain.ShowLog(
                                LogMaintain.LogType.Debug,
                                TAG,
                                "JSON " + i + " : " + folderPath);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (progDailog != null) {
                progDailog.dismiss();
            }
            // Runs on the UI thread after the background work, so the list is complete when the
            // adapter receives it.
            templateInitialAdapter = new TemplateInitialAdapter(context, json_String_array);
            ((ListView) findViewById(R.id.WM_TemplateScreen_listview)).setAdapter(templateInitialAdapter);

            super.onPostExecute(aVoid);
        }
    }
}
