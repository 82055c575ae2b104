/*
 * A single callback, refereshdate, that takes nothing and returns nothing.
 */
package com.valralix.shopsmall.ui.happycustomer.myinterface;

public interface refereshdata {
    void refereshdate();
}
