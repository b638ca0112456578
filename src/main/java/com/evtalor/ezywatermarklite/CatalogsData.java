/*
 * An immutable record: every field is set once in the constructor and only read through getters.
 */
package com.evtalor.ezywatermarklite;

/**
 * One sticker catalog row: its logo and action icon (drawable ids as text), name, price or
 * "Installed", and whether it is on the device.
 */
public class CatalogsData {

	private int catalog_id;
	/**
	 * Read by CatalogsAdapter with Integer.parseInt, so it must hold a decimal integer; the same
	 * holds for catalog_action_icon.
	 */
	private String catalog_logo;
	private String catalog_name;
	private String catalog_status;
	private String catalog_action_icon;
	/**
	 * Kept apart from catalog_status, which is only display text.
	 */
	private boolean catalog_isDownloaded;

	public CatalogsData(int catalog_id, String catalog_logo, String catalog_name, String catalog_status,
			String catalog_action_icon, boolean catalog_isDownloaded) {
		this.catalog_id = catalog_id;
		this.catalog_logo = catalog_logo;
		this.catalog_name = catalog_name;
		this.catalog_status = catalog_status;
		this.catalog_action_icon = catalog_action_icon;
		this.catalog_isDownloaded = catalog_isDownloaded;
	}

	public int getCatalog_id() {
		return catalog_id;
	}

	public String getCatalog_logo() {
		return catalog_logo;
	}

	public String getCatalog_name() {
		return catalog_name;
	}

	public String getCatalog_status() {
		return catalog_status;
	}

	public String getCatalog_action_icon() {
		return catalog_action_icon;
	}

	public boolean isCatalog_isDownloaded() {
		return catalog_isDownloaded;
	}
}
