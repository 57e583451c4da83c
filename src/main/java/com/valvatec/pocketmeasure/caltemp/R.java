package com.valvatec.pocketmeasure.caltemp;

public final class R {
    private R(){}

    public static final class string {
        public static final int app_name = 2131755242;

        private string() {}
    }
}
