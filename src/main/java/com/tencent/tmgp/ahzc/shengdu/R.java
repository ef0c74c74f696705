package com.tencent.tmgp.ahzc.shengdu;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorAccent = 2131034151;
        public static int colorPrimary = 2131034152;
        public static int colorPrimaryDark = 2131034153;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg11_m = 2131165268;
        public static int icon = 2131165424;

        private drawable() {
        }
    }

    public static final class id {
        public static int bg = 2131230755;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_launcher = 2131361820;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131427328;
        public static int ic_launcher_round = 2131427329;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131492905;

        private string() {
        }
    }
}
