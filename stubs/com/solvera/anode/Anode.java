// Stand-in for the Anode client SDK of the catalogue back end (com.solvera.anode, not served; only
// com.solvera.anode.utility is own): only the members this app calls. Queries go to the catalogue back end
// of the stand-in cloud server: see AnodeQuery.
package com.solvera.anode;

import android.content.Context;

public final class Anode {
    private static AnodeErrorHandler sErrorHandler;

    private Anode() {
    }

    public static void initialize(Context context, AnodeErrorHandler errorHandler) {
        sErrorHandler = errorHandler;
    }

    static AnodeErrorHandler getErrorHandler() {
        return sErrorHandler;
    }
}
