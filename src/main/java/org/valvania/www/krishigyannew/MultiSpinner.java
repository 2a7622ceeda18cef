package org.valvania.www.krishigyannew;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * Profession field of the registration form. It shows one entry: "Select" until something is
 * chosen, then the chosen professions joined with ", ", which is what getSelectedItem() returns.
 * A tap opens a multi-choice dialog over R.array.professions.
 */
public class MultiSpinner extends Spinner {

    String[] items;
    boolean[] checked;
    ArrayList<String> shown = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    public MultiSpinner(Context context) {
        super(context);
        init();
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        items = getResources().getStringArray(R.array.professions);
        checked = new boolean[items.length];
        shown.add(getContext().getString(R.string.profession_select));
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, shown);
        setAdapter(adapter);
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.profession_title)
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                        updateSelection();
                    }
                })
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    // The single entry becomes the chosen names, or "Select" again when none is ticked.
    private void updateSelection() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (checked[i]) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(items[i]);
            }
        }
        shown.clear();
        shown.add(sb.length() > 0 ? sb.toString() : getContext().getString(R.string.profession_select));
        adapter.notifyDataSetChanged();
        setSelection(0);
    }
}
