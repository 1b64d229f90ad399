/*
 * Keeps one shared settings object, made on first use under the class lock. Tests and AppStart
 * overwrite its public BASE_URL before launching MainActivity.
 */
package com.telnezo.sapnavideos.utils;

/**
 * App-wide settings. BASE_URL is the video server's Retrofit base URL; it must end in '/'.
 */
public class Utils {

    private static Utils instance;

    public String BASE_URL = "http://localhost:8080/";

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }
}
