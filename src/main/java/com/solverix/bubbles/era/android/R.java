package com.solverix.bubbles.era.android;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int ic_background_color = 2130968641;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher = 2131099755;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131361832;
    }

    public static final class style {
        private style() {
        }

        public static int GdxTheme = 2131427488;
    }

    public static final class xml {
        private xml() {
        }

        public static int network_security_config = 2131558401;
    }
}
