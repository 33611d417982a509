/*
 * Base callback shared by the screen view interfaces, with a single onSidInvalid notification.
 */
package com.ixleria.kouyu.training.view;

public interface SidInvalidListener {
    void onSidInvalid();
}
