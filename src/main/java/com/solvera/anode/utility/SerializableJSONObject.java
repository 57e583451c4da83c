/*
 * Extends org.json's JSONObject so it can pass through Java serialization. Each constructor hands
 * straight to the JSONObject constructor of the same shape. fromJSONObject copies an existing
 * object by gathering its keys and using the key-selecting constructor. When written, the object's
 * JSON text follows the default field data; when read, that text is parsed and each entry is put
 * into the new instance, and a parse failure becomes InvalidObjectException.
 */
package com.solvera.anode.utility;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SerializableJSONObject extends JSONObject implements Serializable {

	public SerializableJSONObject () {
		super ( );
	}

	public SerializableJSONObject ( final Map copyFrom ) {
		super ( copyFrom );
	}

	public SerializableJSONObject ( final JSONTokener readFrom ) throws JSONException {
		super ( readFrom );
	}

	public SerializableJSONObject ( final String json ) throws JSONException {
		super ( json );
	}

	public SerializableJSONObject ( final JSONObject copyFrom, final String[] names ) throws JSONException {
		super ( copyFrom, names );
	}

	public static JSONObject fromJSONObject ( final JSONObject copyFrom ) throws JSONException {
		final List<String> names = new ArrayList<String> ( );
		// Every key is collected so the names constructor copies all entries, e.g. {"a":1,"b":2}
		// gives names a and b and a two-entry copy.
		final Iterator<String> keys = copyFrom.keys ( );
		while (keys.hasNext ( )) {
			names.add ( keys.next ( ) );
		}
		final String[] stringNames = new String[names.size ( )];
		final String[] nameArray = names.toArray ( stringNames );
		return new SerializableJSONObject ( copyFrom, nameArray );
	}

	/**
	 * JSONObject itself is not Serializable, so its keys are written as JSON text and put back on
	 * reading.
	 */
	private void writeObject ( final ObjectOutputStream out ) throws IOException {
		out.defaultWriteObject ( );
		out.writeObject ( toString ( ) );
	}

	private void readObject ( final ObjectInputStream in ) throws IOException, ClassNotFoundException {
		// Reads mirror the write order in writeObject: default fields first, then the single JSON
		// string.
		in.defaultReadObject ( );
		try {
			final JSONObject read = new JSONObject ( (String) in.readObject ( ) );
			final Iterator<String> keys = read.keys ( );
			while (keys.hasNext ( )) {
				final String key = keys.next ( );
				put ( key, read.get ( key ) );
			}
		} catch (JSONException e) {
			// Wrapping keeps the failure inside the IOException family that readObject is declared
			// to throw.
			throw new InvalidObjectException ( e.getMessage ( ) );
		}
	}
}
