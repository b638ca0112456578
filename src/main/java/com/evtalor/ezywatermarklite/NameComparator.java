/*
 * Orders fonts by name for sorting font lists.
 */
package com.evtalor.ezywatermarklite;

import java.util.Comparator;

public class NameComparator implements Comparator<FontDetail> {
    public int compare(FontDetail objFontDetailLHS, FontDetail objFontDetailRHS) {
        String sFontNameLHS = objFontDetailLHS.getsFontNames();
        String sFontNameRHS = objFontDetailRHS.getsFontNames();
        // String.compareTo is case-sensitive, so "Zed" sorts before "arial". A null name throws.
        return sFontNameLHS.compareTo(sFontNameRHS);
    }
}
