/*
 * Holds one search string in a public field that is set at construction.
 */
package com.ixleria.kouyu.entity;

public class SearchKey {

    public String key;

    public SearchKey(String key){
        this.key = key;
    }
}
