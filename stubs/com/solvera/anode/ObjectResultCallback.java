// Stand-in for the Anode client SDK (not served): receives the one object that a query found.
package com.solvera.anode;

public abstract class ObjectResultCallback {
    public abstract void done(AnodeObject object);
}
