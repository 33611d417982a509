package com.yanzhenjie.loading;

/**
 * <p> Resources for using. </p>
 */
public final class R {

    /**
     * Fixed integer resource IDs; they must match the app's resource table, or lookups hit the
     * wrong or a missing resource.
     */
    public static final class id {
        public static final int loading_view       = 0x7f080109;
        public static final int loading_tv_message = 0x7f080108;
    }

    public static final class layout {
        public static final int loading_wait_dialog = 0x7f0a008e;
    }

    public static final class string {
        public static final int loading_default_messsage = 0x7f0c0073;
    }

    public static final class style {
        public static final int loadingDialog_Loading = 0x7f0d0187;
        public static final int loadingDialog         = 0x7f0d0186;
    }
}
