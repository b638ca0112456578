/*
 * Holds a font's display name, its location, and its type. The adapters read the type to choose
 * how the location is loaded.
 */
package com.evtalor.ezywatermarklite;

public class FontDetail {

    String sFontNames;
    String sFontPaths;
    /**
     * The adapters treat "System" as a file path, "Custom" as an asset path, and an empty type as
     * the purchase row.
     */
    String sFontType;
    public FontDetail(String sFontNamesValue, String sFontPathsValue, String sFontTypeValue) {
        sFontNames = sFontNamesValue;
        sFontPaths = sFontPathsValue;
        sFontType = sFontTypeValue;
    }

    public String getsFontNames() {
        return sFontNames;
    }

    public void setsFontNames(String sFontNames) {
        this.sFontNames = sFontNames;
    }

    public String getsFontPaths() {
        return sFontPaths;
    }

    public void setsFontPaths(String sFontPaths) {
        this.sFontPaths = sFontPaths;
    }

    public String getsFontType() {
        return sFontType;
    }

    public void setsFontType(String sFontType) {
        this.sFontType = sFontType;
    }

}
