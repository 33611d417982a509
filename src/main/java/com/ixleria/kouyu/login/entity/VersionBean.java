/*
 * Holds an observable progress value and state text that data-bound views redraw from when
 * changed.
 */
package com.ixleria.kouyu.login.entity;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

public class VersionBean {

    public ObservableInt progress = new ObservableInt();

    public ObservableField<String> stateDes = new ObservableField<>();
}
