package com.nortetia.afinal;

public final class R {
        private R() {
        }

        public static final class drawable {
                private drawable() {
                }

                public static final int dialog_alert = 2131165309;
                public static final int ic_launcher = 2131165355;
                public static final int selector_background_shape = 2131165431;
                public static final int selector_btn_dialog = 2131165443;
                public static final int selector_btn_quxiao = 2131165448;
                public static final int selector_btn_shape_hui = 2131165453;
                public static final int selector_btn_shape_tm = 2131165456;
                public static final int selector_btn_shape_write = 2131165457;
        }
}
