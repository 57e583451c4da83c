// Stand-in for the Anode client SDK (not served): the catalogue user. The plug-in browses as a guest:
// nobody signs in to it.
package com.solvera.anode;

public final class AnodeUser {
    private AnodeUser() {
    }

    public static boolean isLoggedIn() {
        return false;
    }
}
