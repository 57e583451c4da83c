/*
 * Supplies the rows of an emissivity picker: a first Custom row, then one row per material name
 * from R.array.values_emissivity, each shown with its emissivity value to two decimals. The static
 * emissivityValues table maps each material's string resource id to its value. getView pairs names
 * and values by position rather than by key, so every row after the first is shifted down by one
 * before either list is read.
 */
package com.syrirel.SmartView.utils;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrirel.SmartView.ui.R;

import java.util.Locale;

public class EmissivityAdapter extends ArrayAdapter<String> {

	/**
	 * Static and public, so it is shared by every adapter instance. Keys are string resource ids
	 * and values are emissivity factors between 0 and 1. A SparseArray keeps its entries in
	 * ascending key order, and getView reads them with valueAt, so a value's index is the rank of
	 * its resource id, not its place in this block.
	 */
	public static SparseArray<Float> emissivityValues;

	static {
		// append adds at the end only when the key is larger than the last key. Otherwise it falls
		// back to a sorted put, and a repeated key overwrites the earlier value, which changes the
		// indexes of later entries.
		emissivityValues = new SparseArray<Float>();
		emissivityValues.append(R.string.emissivity_aluminum_polished, .05f);
		emissivityValues.append(R.string.emissivity_aluminum_rough_surface, .07f);
		emissivityValues.append(R.string.emissivity_aluminum_strongly_oxidized, .25f);
		emissivityValues.append(R.string.emissivity_asbestos_board, .96f);
		emissivityValues.append(R.string.emissivity_asbestos_fabric, .78f);
		emissivityValues.append(R.string.emissivity_asbestos_paper, .94f);
		emissivityValues.append(R.string.emissivity_asbestos_slate, .96f);
		emissivityValues.append(R.string.emissivity_brass_dull_tarnished, .22f);
		emissivityValues.append(R.string.emissivity_brass_polished, .03f);
		emissivityValues.append(R.string.emissivity_brass_common, .85f);
		emissivityValues.append(R.string.emissivity_brick_glazed_rough, .85f);
		emissivityValues.append(R.string.emissivity_brick_refractory_rough, .94f);
		emissivityValues.append(R.string.emissivity_bronze_porous_rough, .55f);
		emissivityValues.append(R.string.emissivity_bronze_polished, .10f);
		emissivityValues.append(R.string.emissivity_carbon_purified, .80f);
		emissivityValues.append(R.string.emissivity_cast_iron_rough_casting, .81f);
		emissivityValues.append(R.string.emissivity_cast_iron_polished, .21f);
		emissivityValues.append(R.string.emissivity_charcoal_powdered, .96f);
		emissivityValues.append(R.string.emissivity_chromium_polished, .10f);
		emissivityValues.append(R.string.emissivity_clay_fired, .91f);
		emissivityValues.append(R.string.emissivity_concrete, .92f);
		emissivityValues.append(R.string.emissivity_copper_polished, .02f);
		emissivityValues.append(R.string.emissivity_copper_polished_annealed, .01f);
		emissivityValues.append(R.string.emissivity_copper_commercial_burnished, .07f);
		emissivityValues.append(R.string.emissivity_copper_oxidized, .65f);
		emissivityValues.append(R.string.emissivity_copper_oxidized_to_black, .88f);
		emissivityValues.append(R.string.emissivity_enamel, .90f);
		emissivityValues.append(R.string.emissivity_formica, .93f);
		emissivityValues.append(R.string.emissivity_frozen_soil, .93f);
		emissivityValues.append(R.string.emissivity_glass, .92f);
		emissivityValues.append(R.string.emissivity_glass_frosted, .96f);
		emissivityValues.append(R.string.emissivity_gold_polished, .02f);
		emissivityValues.append(R.string.emissivity_ice, .97f);
		emissivityValues.append(R.string.emissivity_iron_hot_rolled, .77f);
		emissivityValues.append(R.string.emissivity_iron_oxidized, .74f);
		emissivityValues.append(R.string.emissivity_iron_sheet_galvanized_burnished, .23f);
		emissivityValues.append(R.string.emissivity_iron_sheet_galvanized_oxidized, .28f);
		emissivityValues.append(R.string.emissivity_iron_shiny_etched, .16f);
		emissivityValues.append(R.string.emissivity_iron_wrought_polished, .28f);
		emissivityValues.append(R.string.emissivity_lacquer_bakelite, .93f);
		emissivityValues.append(R.string.emissivity_lacquer_black_dull, .97f);
		emissivityValues.append(R.string.emissivity_lacquer_black_shiny, .87f);
		emissivityValues.append(R.string.emissivity_lacquer_white, .87f);
		emissivityValues.append(R.string.emissivity_lampblack, .96f);
		emissivityValues.append(R.string.emissivity_lead_gray, .28f);
		emissivityValues.append(R.string.emissivity_lead_oxidized, .63f);
		emissivityValues.append(R.string.emissivity_lead_red_powdered, .93f);
		emissivityValues.append(R.string.emissivity_lead_shiny, .08f);
		emissivityValues.append(R.string.emissivity_mercury_pure, .10f);
		emissivityValues.append(R.string.emissivity_nickel_on_cast_iron, .05f);
		emissivityValues.append(R.string.emissivity_nickel_pure_polished, .05f);
		emissivityValues.append(R.string.emissivity_paint_silver_finish, .31f);
		emissivityValues.append(R.string.emissivity_paint_oil_average, .94f);
		emissivityValues.append(R.string.emissivity_paper_black_shiny, .90f);
		emissivityValues.append(R.string.emissivity_paper_black_dull, .94f);
		emissivityValues.append(R.string.emissivity_paper_white, .90f);
		emissivityValues.append(R.string.emissivity_platinum_pure_polished, .08f);
		emissivityValues.append(R.string.emissivity_porcelain_glazed, .92f);
		emissivityValues.append(R.string.emissivity_quartz, .93f);
		emissivityValues.append(R.string.emissivity_rubber, .95f);
		emissivityValues.append(R.string.emissivity_shellac_black_dull, .91f);
		emissivityValues.append(R.string.emissivity_shellac_black_shiny, .82f);
		emissivityValues.append(R.string.emissivity_snow, .80f);
		emissivityValues.append(R.string.emissivity_steel_galvanized, .28f);
		emissivityValues.append(R.string.emissivity_steel_oxidized_strongly, .88f);
		emissivityValues.append(R.string.emissivity_steel_rolled_freshly, .24f);
		emissivityValues.append(R.string.emissivity_steel_rough_surface, .96f);
		emissivityValues.append(R.string.emissivity_steel_rusty_red, .69f);
		emissivityValues.append(R.string.emissivity_steel_sheet_nickel_plated, .11f);
		emissivityValues.append(R.string.emissivity_steel_sheet_rolled, .56f);
		emissivityValues.append(R.string.emissivity_steel_stainless, .10f);
		emissivityValues.append(R.string.emissivity_tape_Electrical, .95f);
		emissivityValues.append(R.string.emissivity_tar_paper, .92f);
		emissivityValues.append(R.string.emissivity_tin_burnished, .05f);
		emissivityValues.append(R.string.emissivity_tungsten, .05f);
		emissivityValues.append(R.string.emissivity_water, .98f);
		emissivityValues.append(R.string.emissivity_zinc_sheet, .20f);
	}

	/**
	 * Resource 0 is passed as the row layout because getView inflates its own cell. The labels
	 * come from the string array, so the array's order must match the ascending resource-id order
	 * of emissivityValues for names and values to line up.
	 */
	public EmissivityAdapter(Context context) {
		super(context, 0, context.getResources().getStringArray(R.array.values_emissivity));
	}

	@Override
	public int getCount() {
		// Reports one more row than there are labels, to make room for the Custom row at position
		// 0. For example, 10 labels give 11 rows.
		return super.getCount() + 1; // +1 for custom
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		// Reuses the recycled row when the list passes one in, and inflates the cell layout only
		// when there is none.
		if (cell == null) {
			cell = LayoutInflater.from(getContext()).inflate(R.layout.emissivity_dialog_cell, parent, false);
		}

		TextView text1 = (TextView) cell.findViewById(R.id.text1);
		TextView text2 = (TextView) cell.findViewById(R.id.text2);
		// Position 0 is the Custom row, which has no fixed value, so the value text is hidden but
		// still keeps its space, because INVISIBLE is used instead of GONE.
		if (position == 0) {
			text1.setText(R.string.custom);
			text2.setVisibility(View.INVISIBLE);
		} else {
			// Moves into the label and value lists, which have no Custom entry. For example, list
			// row 1 reads label 0 and the value with the smallest resource id.
			position -= 1; // Offset for the custom item
			String type = getItem(position);
			Float value = emissivityValues.valueAt(position);

			// Logs each shown pair, with the material name as the log tag.
			Log.i(type, String.valueOf(value));

			text1.setText(type);
			// Formats with the default locale, so the decimal separator follows the device. For
			// example, 0.05 shows as 0,05 in a comma locale.
			text2.setText(String.format(Locale.getDefault(), "%.2f", value));
			// Set visible again because a recycled cell may have been the Custom row, which hid
			// this text.
			text2.setVisibility(View.VISIBLE);
		}

		return cell;
	}
}
