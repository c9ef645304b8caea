/*
 * Inflates one games pager page and nothing else. It takes no arguments and has no listener, so
 * every instance from newInstance looks the same.
 */
package app.upstairs.hasanati.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.databinding.FragmentGameSlideBinding;

/**
 * One page of the games pager: the game picture with its lock.
 */
public class GamesSlideFragment extends Fragment {

    public GamesSlideFragment() {
    }

    public static GamesSlideFragment newInstance() {
        return new GamesSlideFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is not kept because nothing in the page is updated after inflation.
        return FragmentGameSlideBinding.inflate(inflater, container, false).getRoot();
    }
}
