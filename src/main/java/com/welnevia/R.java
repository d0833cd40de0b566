package com.welnevia;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int bamboo_web_back = 2131230788;
        public static final int bamboo_web_container = 2131230789;
        public static final int bamboo_web_title = 2131230790;

        private id() {
        }
    }

    public static final class layout {
        public static final int bamboo_webview_layout = 2131427356;

        private layout() {
        }
    }

    public static final class color {
        public static final int bamboo_web_title_textColor = 2131034144;

        private color() {
        }
    }

    public static final class dimen {
        public static final int bamboo_web_button_margin_topBottom = 2131099726;
        public static final int bamboo_web_title_margin_topBottom = 2131099727;
        public static final int bamboo_web_title_textSize = 2131099728;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bamboo_web_close = 2131165270;
        public static final int bamboo_web_side_p = 2131165271;

        private drawable() {
        }
    }
}
