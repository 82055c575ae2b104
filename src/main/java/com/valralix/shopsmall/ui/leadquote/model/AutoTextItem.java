/*
 * Holds a single name string, null until set, behind a getter and setter.
 */
package com.valralix.shopsmall.ui.leadquote.model;

public class AutoTextItem {
    String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
