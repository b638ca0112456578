/*
 * Displays the other-apps list. Each row shows the app's cover bitmap and its name in white, plus
 * a status line cleared to empty text. Both text views use a typeface loaded from the app assets.
 */
package com.evtalor.ezywatermarklite;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;

import java.util.List;

public class OurMoreAppsAdapter extends BaseAdapter {
    Context context;
    List<OurMoreAppsData> lOurMoreAppsList;

    public OurMoreAppsAdapter(Context context,
                              List<OurMoreAppsData> lOurMoreAppsList) {

        this.context = context;
        this.lOurMoreAppsList = lOurMoreAppsList;
    }

    @Override
    public int getCount() {

        return lOurMoreAppsList.size();
    }

    /**
     * Returns null for every position, so callers take entries directly from lOurMoreAppsList.
     */
    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = null;

        LayoutInflater inflater = LayoutInflater.from(context);

        rowView = inflater.inflate(R.layout.list_row_our_more_apps, parent, false);

        ImageView ivOurMoreAppsCoverPhoto = (ImageView) rowView.findViewById(R.id.ivOurMoreAppsCoverPhoto);
        TextView tvOurMoreAppsName = (TextView) rowView.findViewById(R.id.tvOurMoreAppsName);
        TextView tvOurMoreAppsStatus = (TextView) rowView.findViewById(R.id.tvOurMoreAppsStatus);


        OurMoreAppsData objOurMoreAppsData = lOurMoreAppsList.get(position);
        ivOurMoreAppsCoverPhoto.setImageBitmap(objOurMoreAppsData.getOurmoreapps_cover_photo());

        tvOurMoreAppsName.setText(objOurMoreAppsData.getOurmoreapps_name());

        tvOurMoreAppsName.setTextColor(context.getResources().getColor(R.color.white));


        // The status text is cleared on every row, so the data never fills this field.
        tvOurMoreAppsStatus.setText("");

        tvOurMoreAppsName.setTextColor(context.getResources().getColor(R.color.white));

        // The typeface is loaded from assets again for each row rather than cached.
        Typeface tfSettingsText = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTPro-ThEx.otf");
        tvOurMoreAppsName.setTypeface(tfSettingsText);

        tvOurMoreAppsStatus.setTypeface(tfSettingsText);

        return rowView;
    }
}
