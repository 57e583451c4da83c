// Stand-in for the Anode client SDK (not served): receives the objects that a query found.
package com.solvera.anode;

import java.util.List;

public abstract class ObjectsResultCallback {
    public abstract void done(List<AnodeObject> objects);
}
