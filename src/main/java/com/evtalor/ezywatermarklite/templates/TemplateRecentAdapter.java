/*
 * Binds each TempBean, in list order, to one recent-items row and reuses a recycled row when given
 * one. The list is held by reference, so count and positions follow it at draw time.
 */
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
 * Saved templates for the editor's horizontal list: each item shows the template's thumb.png and
 * its date.
 */
public class TemplateRecentAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<TempBean> arrTemplates;

	public TemplateRecentAdapter(Context context, ArrayList<TempBean> arrTemplates) {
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
		// Inflating against the parent without attaching gives the row the parent's layout params
		// and leaves attaching to the list view.
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.items_recent, parent, false);
		ImageView ivThumb = (ImageView) row.findViewById(R.id.ivRecentItemThumb);
		TextView tvName = (TextView) row.findViewById(R.id.tvRecentItemName);
		TempBean template = arrTemplates.get(position);
		// Set on every bind, so the date shows whatever state the layout or an earlier use left
		// the view in.
		tvName.setVisibility(View.VISIBLE);
		tvName.setText(template.date);
		// The thumbnail is decoded on each bind, from thumb.png inside the template's folder path.
		ivThumb.setImageBitmap(RecentAdapter.decodeThumbnail(context, template.path + "/thumb.png"));
		return row;
	}
}
