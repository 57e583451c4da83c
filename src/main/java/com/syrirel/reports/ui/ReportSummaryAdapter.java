/*
 * Adapts a list of text notes to a ListView, reusing recycled rows of the platform two-line layout
 * and filling line one with each note's title and line two with its text.
 */
package com.syrirel.reports.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrirel.fluketools.database.TextNote;

import java.util.List;

/**
 * One row per summary note of a report: its title over its text.
 */
public class ReportSummaryAdapter extends BaseAdapter {

    /**
     * Held as given, not copied; the list must not be null, and the caller must call
     * notifyDataSetChanged after changing it.
     */
    private final List<TextNote> mTextNotes;

    public ReportSummaryAdapter(List<TextNote> textNotes) {
        mTextNotes = textNotes;
    }

    @Override
    public int getCount() {
        return mTextNotes.size();
    }

    @Override
    public TextNote getItem(int position) {
        return mTextNotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextNote textNote = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(textNote.textTitle);
        ((TextView) view.findViewById(android.R.id.text2)).setText(textNote.textNote);
        return view;
    }
}
