package com.ixleria.kouyu.course.response;

import java.io.Serializable;

/**
 * Reply of /b2b/oral/product/knowledge-mp4url: the path of the video of a knowledge point.
 */
public class GetMp4UrlResponse implements Serializable {

    private String obj;

    public String getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "GetMp4UrlResponse{" +
                "obj='" + obj + '\'' +
                '}';
    }
}
