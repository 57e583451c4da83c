// Stand-in for the Anode client SDK (not served): an error of a catalogue request.
package com.solvera.anode;

public class AnodeException extends Exception {
    public AnodeException(String message) {
        super(message);
    }
}
