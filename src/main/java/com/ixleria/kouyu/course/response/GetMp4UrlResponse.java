package com.ixleria.kouyu.course.response;

import java.io.Serializable;

/**
 * Reply of /b2b/oral/product/knowledge-mp4url: the path of the video of a knowledge point.
 */
public class GetMp4UrlResponse implements Serializable {

    private int code;
    private String message;
    private String obj;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "GetMp4UrlResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", obj='" + obj + '\'' +
                '}';
    }
}
