/*
 * Empty class; Splash copies files with the utils-package Utils instead.
 */
package com.lantaren.app.walmartstore;

public class Utils {

}
