package com.zenmevia.akf.Activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.zenmevia.akf.R;

/**
 * Reloads the suggestion list from the database on every keystroke.
 */
public class CustomAutoCompleteTextChangedListener  implements TextWatcher{
    public static final String TAG = "CustomAutoCompleteTextChangedListener.java";
    // this is the Activity or Context object that
// instantiates our adapter
    Context context;

    public CustomAutoCompleteTextChangedListener(Context context){
        this.context = context;
    }

    @Override
    public void onTextChanged(CharSequence userInput, int start, int before, int count) {
// if you want to see in the logcat what the user types
        Log.e(TAG, "User input: " + userInput);

        // Only works when the context is a GoatRearerActivity; any other context throws
        // ClassCastException here.
        GoatRearerActivity mainActivity = ((GoatRearerActivity) context);

// get suggestions from the database
        mainActivity.listItems = mainActivity.getItemsFromDb(userInput.toString());

// notify the current adapter
        mainActivity.myAdapter.notifyDataSetChanged();

// replace the adapter with one holding the new suggestions
        mainActivity.myAdapter = new ArrayAdapter<String>(mainActivity, R.layout.my_spinner,mainActivity.listItems);
        // A new adapter holding the fresh suggestions replaces the old one each time the text
        // changes.
        mainActivity.et_member_name.setAdapter(mainActivity.myAdapter);

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }

}
