package com.evtalor.ezywatermarklite.templates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtalor.ezywatermark.R;
import com.evtalor.ezywatermarklite.custom.RecentAdapter;

import java.util.ArrayList;

/**
 * Rows of the saved templates list: name, date and the thumb.png of the template's folder.
 */
public class TemplateInitialAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<TempBean> arrTemplates;

	public TemplateInitialAdapter(Context context, ArrayList<TempBean> arrTemplates) {
		this.context = context;
		this.arrTemplates = arrTemplates;
	}

	@Override
	public int getCount() {
		return arrTemplates.size();
	}

	@Override
	public Object getItem(int position) {
		return arrTemplates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.items_templatelistview, parent, false);
		ImageView ivThumb = (ImageView) row.findViewById(R.id.WM_TemplateListViewItems_LeftImageView);
		TextView tvName = (TextView) row.findViewById(R.id.WM_TemplateListViewItems_MiddleTextView);
		TextView tvDate = (TextView) row.findViewById(R.id.WM_TemplateListViewItems_MiddleSubTextView);
		TempBean template = arrTemplates.get(position);
		tvName.setText(template.name);
		tvDate.setText(template.date);
		ivThumb.setImageBitmap(RecentAdapter.decodeThumbnail(context, template.path + "/thumb.png"));
		return row;
	}
}
