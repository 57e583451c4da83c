/*
 * Builds a marker description from a string-to-string map, filling each field tagged with KeyName
 * by reflection and then collecting point coordinates. For each tagged field, every map key that
 * contains the tag value, not only an equal key, is parsed by the field's type. When several keys
 * match, the last one in the map's iteration order wins. Keys beginning with "Pnt" are then read
 * as "x,y" pairs into points. The no-argument constructor leaves points null.
 */
package com.syrirel.openaccess.marker;

import android.graphics.Point;
import android.util.Log;

import com.syrirel.openaccess.info.KeyName;
import com.syrirel.openaccess.utilities.FirebaseCrashlyticsUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhantomMarker {
	@KeyName("Ident")
	int ident;

	@KeyName("Shape")
	int shape;

	@KeyName("Caption")
	String caption;

	@KeyName("ShowType")
	int showtype;

	@KeyName("VisibleLabel")
	boolean visibleLabel;
		
	@KeyName("Emissivity")
	float emissivity;

	List<Point> points;
	
	public PhantomMarker() {
		
	}
	
	private static final String TAG = "PhantomMarker";
	public PhantomMarker (Map<String, String> map)
	{
		points = new ArrayList<Point>();
		// Untagged fields such as points and TAG are skipped by the null check below.
		Field [] fields = PhantomMarker.class.getDeclaredFields();
		for(Field field : fields)
		{
			Annotation tmp = field.getAnnotation(KeyName.class);
			if(null == tmp) {
				continue;
			}
			
			final KeyName keyname = (KeyName) tmp;
			final String name = keyname.value();
			
			Iterator<String> it = map.keySet().iterator();
			while(it.hasNext())
			{
				String key = it.next();
				try {
					// This is a substring test, so a key such as "MarkerIdent" also fills ident.
					// Only IllegalAccessException is caught, so a NumberFormatException from a
					// malformed number leaves the constructor.
					if(key.contains(name)) {
						if(field.getType().equals(float.class))
							field.setFloat(this, Float.parseFloat(map.get(key)));
						else if(field.getType().equals(int.class)) {
							field.setInt(this, Integer.parseInt(map.get(key)));
						}
						else if(field.getType().equals(boolean.class)) {
							// Only the exact text "True" sets the flag; "true" or any other value
							// gives false, and a null value throws.
							field.setBoolean(this, map.get(key).equals("True"));
						}
						else if(field.getType().equals(String.class)) {
							field.set(this, map.get(key));
						}
						else {
							Log.e(TAG, "Field search fell through in constructor! Type: " + field.getType().getName());
						}
					}
					
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					FirebaseCrashlyticsUtil.recordException(e);
				}
			}
		}
		
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext())
		{
			String key = it.next();
			if(key.startsWith("Pnt")) {
				String [] buf = map.get(key).split(",");
				// Values that do not split into exactly two parts are logged and skipped;
				// Integer.parseInt does not trim spaces, so "3, 4" throws.
				if(buf.length == 2) {
					int x = Integer.parseInt(buf[0]);
					int y = Integer.parseInt(buf[1]);
					points.add(new Point(x, y));
				}
				else {
					Log.e(TAG, "Marker point coordinates did not split into two strings.");
				}
			}
		}
	}
	
	
	public int getIdent() {
		return ident;
	}
	
	public void setIdent(int ident) {
		this.ident = ident;
	}
	
	public int getShape() {
		return shape;
	}
	
	public void setShape(int shape) {
		this.shape = shape;
	}
	
	public String getCaption() {
		return caption;
	}
	
	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public int getShowtype() {
		return showtype;
	}
	
	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}
	
	public boolean isVisibleLabel() {
		return visibleLabel;
	}
	
	public void setVisibleLabel(boolean visibleLabel) {
		this.visibleLabel = visibleLabel;
	}
	
	public List<Point> getPoints() {
		return points;
	}
	
	public void setPoints(List<Point> points) {
		this.points = points;
	}
	
	public float getEmissivity() {
		return emissivity;
	}
	
	public void setEmissivity(float emissivity) {
		this.emissivity = emissivity;
	}
}
