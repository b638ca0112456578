/*
 * Adds nothing of its own: the constructor passes the context and list straight to
 * TemplateListAdapter, so all row building and counting come from there.
 */
package com.evtalor.ezywatermarklite.templates;

import android.content.Context;

import com.evtalor.ezywatermarklite.newdesign.Adapters.TemplateListAdapter;

import java.util.ArrayList;

/**
 * Rows of the older template screen's saved templates list: the same rows as the new design's list.
 */
public class TemplateInitialAdapter extends TemplateListAdapter {

	public TemplateInitialAdapter(Context context, ArrayList<TempBean> arrTemplates) {
		super(context, arrTemplates);
	}
}
