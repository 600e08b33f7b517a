/*
 * Offers contract-name suggestions for a text field from a private copy of the names. The filter
 * builds a new list from that copy and publishes it into mShown. getCount and getItem read only
 * mShown, so the adapter's own storage stays unused, since super is given no objects. Matching is
 * a case-sensitive substring test on the trimmed input.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同名称联想: suggestions for an AutoCompleteTextView. A contract name is offered when it
 * contains the typed text anywhere (not only at the start of a word, as ArrayAdapter's own filter
 * does); an empty input offers every name.
 */
public class SearchContractAdapter extends ArrayAdapter<String> {

    /**
     * A copy made once in the constructor, so later changes to the caller's list are not seen
     * here; a null list becomes empty.
     */
    private final List<String> mAllNames;
    /**
     * The suggestions now shown. They start as every name and are replaced whenever the filter
     * publishes.
     */
    private final List<String> mShown = new ArrayList<>();
    /**
     * Created on first request and reused afterwards.
     */
    private Filter mFilter;

    public SearchContractAdapter(Context context, @LayoutRes int resource, @IdRes int textViewResourceId, List<String> names) {
        super(context, resource, textViewResourceId);
        mAllNames = names == null ? new ArrayList<String>() : new ArrayList<>(names);
        mShown.addAll(mAllNames);
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public String getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<String> found = new ArrayList<>();
                    // A null input becomes "". Since "" is contained in every string, an empty or
                    // blank input matches all names. For example, " ab " becomes "ab" and matches
                    // "xabc" but not "xAbc".
                    String key = constraint == null ? "" : constraint.toString().trim();
                    for (String name : mAllNames) {
                        // Null entries in the copy are skipped, never offered.
                        if (name != null && name.contains(key)) {
                            found.add(name);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // mShown is changed here only, so getCount and getItem always agree with the
                    // last published result.
                    mShown.clear();
                    if (results.values != null) {
                        mShown.addAll((List<String>) results.values);
                    }
                    // No match invalidates the data set; any match reports a change.
                    if (mShown.isEmpty()) {
                        notifyDataSetInvalidated();
                    } else {
                        notifyDataSetChanged();
                    }
                }
            };
        }
        return mFilter;
    }
}
