/*
 * Wraps a list of Product records so the list can travel as JSON or through a Parcel or Intent
 * Bundle. The writeJson and readFromJson methods handle the list as a "productlist" key, but each
 * element is written and read by Product's own JSON methods. Parcel writing hands the list to
 * writeList, and readFromParcel rebuilds it with Product's class loader, so the elements are
 * recreated as Product objects.
 */
package com.syrirel.team.database;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.dorvalia.exceptions.ManagedObjectTypeException;
import com.dorvalia.managedobject.FieldName;
import com.dorvalia.managedobject.ManagedObject;

import java.io.IOException;
import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

public class ProductListAPIResponse extends ManagedObject {

	@FieldName("productlist")
	public List<Product> productlist;

	public ProductListAPIResponse() {
	}

	public ProductListAPIResponse(Cursor cursor) throws ManagedObjectTypeException, IllegalAccessException {
		this.readFromCursor(cursor);
	}

	public ProductListAPIResponse(Parcel in) {
		readFromParcel(in);
	}

	public void writeToParcel(android.os.Parcel out, int flags) {
		// A null list is written as a null value rather than as an empty list.
		if (productlist != null) {
			out.writeList(productlist);
		} else {
			out.writeValue(null);
		}
	}

	public static ProductListAPIResponse getExtra(Intent intent, String extra) {
		Bundle b = intent.getBundleExtra(extra);
		ProductListAPIResponse result = b.getParcelable("data");
		return result;
	}

	public void readFromParcel(Parcel in) {
		// The Product class loader lets the Parcel find Product's CREATOR for each element.
		productlist = in.readArrayList(Product.class.getClassLoader());
	}

	@Override
	public void writeJson(JsonWriter writer) throws IllegalAccessException, IOException, ManagedObjectTypeException {
		writer.beginObject();
		{
			// A null or empty list writes no key at all, so either one reads back as a null
			// productlist.
			if (productlist != null && !productlist.isEmpty()) {
				writer.name("productlist");
				writer.beginArray();
				{
					Iterator<Product> itr = productlist.iterator();
					while (itr.hasNext()) {
						Product obj = itr.next();
						obj.writeJson(writer);
					}
				}
				writer.endArray();
			}
		}
		writer.endObject();
	}

	@Override
	public boolean readFromJson(JsonParser parser, boolean isArray) throws ParseException, ManagedObjectTypeException, IOException {
		JsonToken jsonToken = null;
		boolean topLevel = true;
		int arrayDepth = 0;
		int objectDepth = isArray ? 1 : 0;

		while (true) {
			jsonToken = parser.nextToken();
			if (topLevel && jsonToken == JsonToken.VALUE_NULL) {
				return false;
			}
			if (jsonToken == JsonToken.FIELD_NAME && objectDepth == 1 && arrayDepth == 0) {
				String fieldName = parser.getText();
				if (fieldName.equals("productlist")) {
					// readArrayFromJson consumes the whole array, including its START_ARRAY and
					// END_ARRAY, so arrayDepth here never counts them. A JSON null value yields an
					// empty list.
					productlist = Product.readArrayFromJson(parser);
				}
			} else {
				if (jsonToken == JsonToken.START_OBJECT) {
					objectDepth++;
				} else if (jsonToken == JsonToken.END_OBJECT) {
					objectDepth--;
				} else if (jsonToken == JsonToken.START_ARRAY) {
					arrayDepth++;
				} else if (jsonToken == JsonToken.END_ARRAY) {
					arrayDepth--;
				}
			}

			if (jsonToken == JsonToken.END_OBJECT || jsonToken == JsonToken.END_ARRAY) {
				// Ends when the closing brace of this object brings both depths to 0.
				if (objectDepth == 0 && arrayDepth == 0) {
					break;
				}
			}

			topLevel = false;
		}

		return true;
	}

	public static final Parcelable.Creator<ProductListAPIResponse> CREATOR = new Parcelable.Creator<ProductListAPIResponse>() {
		public ProductListAPIResponse createFromParcel(android.os.Parcel in) {
			return new ProductListAPIResponse(in);
		}

		public ProductListAPIResponse[] newArray(int size) {
			return new ProductListAPIResponse[size];
		}
	};
}
