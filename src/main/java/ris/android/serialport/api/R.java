package ris.android.serialport.api;

public final class R {
    private R() {
        super();
    }
}
