package com.zalrivik.truelysell.adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Picker list of plain texts (experience years/months, reward types, booking for). A tap reports
 * the position together with the responseType the list was opened for.
 */
public class ExperienceAdapter extends PickListAdapter<String> {

    String responseType;
    ClickInterface clickInterface;

    /**
     * context is not kept. responseType goes back with every tap, so one listener can tell the
     * lists apart.
     */
    public ExperienceAdapter(String responseType, Context context, ArrayList<String> list, ClickInterface clickInterface) {
        super(list);
        this.responseType = responseType;
        this.clickInterface = clickInterface;
    }

    @Override
    String label(String item) {
        return item;
    }

    @Override
    void onPick(int position) {
        // The position indexes the caller's own list of texts.
        clickInterface.expClickListener(position, responseType);
    }

    public interface ClickInterface {
        void expClickListener(int position, String responseType);
    }
}
