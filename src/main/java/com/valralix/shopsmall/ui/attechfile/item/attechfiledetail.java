package com.valralix.shopsmall.ui.attechfile.item;

/**
 * One file picked in the attach-file dialog; no member is read by the app.
 */
public class attechfiledetail {
}
