/*
 * Serializable record of a template's name, path and date, all held as plain strings.
 */
package com.evtalor.ezywatermarklite.templates;

import java.io.Serializable;

public class TempBean implements Serializable {
    public String name, date;
    public String path;

    public TempBean() {

    }


    /**
     * Takes path before date, unlike the field declaration order.
     */
    public TempBean(String name, String path, String date) {
        super();
        this.name = name;
        this.date = date;
        this.path = path;
    }


}
