// Stand-in for the Anode client SDK (not served): the catalogue user. With no catalogue server
// nobody signs in to it.
package com.solvera.anode;

public final class AnodeUser {
    private AnodeUser() {
    }

    public static boolean isLoggedIn() {
        return false;
    }
}
