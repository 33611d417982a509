package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout (not served): how a header or footer moves while pulled.
 * Translate: it moves with the content; FixedBehind: it stays put behind the content.
 * The order is the one the srlClassicsSpinnerStyle attribute's values index.
 */
public enum SpinnerStyle {
    Translate,
    FixedBehind
}
