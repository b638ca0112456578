/*
 * Adapts a list of CatalogsData for a list view: getView reuses a recycled row or inflates
 * list_row_catalogs, then fills logo, name, status and action icon from the entry at that
 * position. The adapter keeps the caller's list itself rather than a copy, so changes to it show
 * up the next time rows are built.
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

/**
 * Rows of the catalog list: logo, name, price or "Installed", and the forward or download icon.
 */
public class CatalogsAdapter extends BaseAdapter {
	Context context;
	List<CatalogsData> lCatalogList;

	public CatalogsAdapter(Context context, List<CatalogsData> lCatalogList) {
		this.context = context;
		this.lCatalogList = lCatalogList;
	}

	@Override
	public int getCount() {
		return lCatalogList.size();
	}

	@Override
	public Object getItem(int position) {
		return lCatalogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			// Inflated with the parent but not attached, so the row gets the list's layout params
			// and the list adds it itself.
			rowView = LayoutInflater.from(context).inflate(R.layout.list_row_catalogs, parent, false);
		}

		ImageView ivCatalogLogo = (ImageView) rowView.findViewById(R.id.ivCatalogLogo);
		TextView tvCatalogName = (TextView) rowView.findViewById(R.id.tvCatalogName);
		TextView tvCatalogStatus = (TextView) rowView.findViewById(R.id.tvCatalogStatus);
		ImageView ivCatalogAction = (ImageView) rowView.findViewById(R.id.ivCatalogAction);

		// Both icon fields go through Integer.parseInt below and throw NumberFormatException
		// unless they hold a decimal integer.
		CatalogsData objCatalogsData = lCatalogList.get(position);
		// The drawable ids are passed as text (0 when the drawable is missing).
		ivCatalogLogo.setImageResource(Integer.parseInt(objCatalogsData.getCatalog_logo()));
		ivCatalogAction.setImageResource(Integer.parseInt(objCatalogsData.getCatalog_action_icon()));
		tvCatalogName.setText(objCatalogsData.getCatalog_name());
		tvCatalogStatus.setText(objCatalogsData.getCatalog_status());

		// The font is loaded from the assets on every call, once for each row built.
		Typeface tfCatalogText = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTPro-ThEx.otf");
		tvCatalogName.setTypeface(tfCatalogText);
		tvCatalogStatus.setTypeface(tfCatalogText);

		return rowView;
	}
}
