// Stand-in for the Anode client SDK (not served): a file of a catalogue object, at one size.
package com.solvera.anode;

import java.net.URL;

public class AnodeFile {
    private final URL mUrl;

    public AnodeFile(URL url) {
        mUrl = url;
    }

    public URL getUrl() {
        return mUrl;
    }
}
