package io.mega.megablelib;

public final class R {
    private R() {

    }

    public static final class string {
        public static int app_name = 2131689514;

        private string() {

        }
    }
}
