/*
 * Declares one stop hook for widgets that run ongoing work, such as auto play.
 */
package com.ixleria.kouyu.widget.autobanner;

/**
 * 可暂停接口
 */
public interface Stoppable {
    void stop();
}
