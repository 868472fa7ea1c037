/*
 * Inflates the ycc_fragment_search layout and returns it as the fragment's view; no views are
 * looked up and no data or listeners are attached.
 */
package com.nortetia.faiyuncunchu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.fai_fa_ycc.R;

public class SearchFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ycc_fragment_search, container, false);

        return view;
    }
}
