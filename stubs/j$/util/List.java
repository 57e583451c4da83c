// Stand-in for the desugared-library name j$.util.List (D8/L8 output, in no Maven artifact): the own
// androidx.databinding.ObservableList names it beside java.util.List, which does all the work; no
// member of it is called, so it is a marker.
package j$.util;

public interface List {
}
