package com.ixleria.kouyu.utils;

import android.content.Context;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds the URL the player opens from the mobile base URL and the video address the server
 * returns: a full http(s) address is used as it is, and a path is joined to the base URL with a
 * single slash.
 */
public class VideoUrlBuilder {

    public static String buildPlayUrl(String baseUrl, String videoPath, Context context) {
        if (StringUtils.isEmpty(videoPath)) {
            return videoPath;
        }
        if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
            return videoPath;
        }
        return StringUtils.removeEnd(baseUrl, "/") + "/" + StringUtils.removeStart(videoPath, "/");
    }
}
