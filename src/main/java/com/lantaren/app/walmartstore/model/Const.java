/*
 * Shared constants: the database file path, a legacy path Splash deletes, and a request code.
 */
package com.lantaren.app.walmartstore.model;

public class Const {

    public static String DB_PATH = "/sdcard/Android/data/com.lantaren.app.walmartstore/cache/walmartstore.db";
    public static String DB_PATH_OLD = "/sdcard/storecrvmil.db";

    public static int RESULT_FILTER_PLAYPLACES = 1;
}
