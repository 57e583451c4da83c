// Stand-in for the Anode client SDK (not served): the handler, given to Anode.initialize, that
// receives the errors to show to the user.
package com.solvera.anode;

public interface AnodeErrorHandler {
    void onFilteredError(AnodeException exception);
}
