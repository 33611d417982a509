package com.yanzhenjie.loading;

/**
 * <p> Resources for using. </p>
 */
public final class f_2 {

    /**
     * Fixed integer resource IDs; they must match the app's resource table, or lookups hit the
     * wrong or a missing resource.
     */
    public static final class a_2 {
        public static final int loading_view       = 0x7f080109;
        public static final int loading_tv_message = 0x7f080108;
    }

    public static final class b_2 {
        public static final int loading_wait_dialog = 0x7f0a008e;
    }

    public static final class c_2 {
        public static final int loading_default_messsage = 0x7f0c0073;
    }

    public static final class d_2 {
        public static final int loadingDialog_Loading = 0x7f0d0187;
        public static final int loadingDialog         = 0x7f0d0186;
    }
}
