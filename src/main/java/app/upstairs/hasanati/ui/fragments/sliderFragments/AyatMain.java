/*
 * Shows the second entry of the Slide array passed under "data" as ayah text, next to a hand image
 * the user drags. Pressing the hand starts a platform drag, and the drag events hide and show the
 * hand. The first drag asks the host activity, through the listener interface, to play the ayah
 * audio, and the end of each drag restyles the next button. Tapping next moves the activity's
 * shared view pager and restyles the activity's question image, both of which are looked up in the
 * activity's layout and not in this fragment's view.
 */
package app.upstairs.hasanati.ui.fragments.sliderFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.activities.Slide;
import app.upstairs.hasanati.databinding.FragmentAyatMainBinding;
import app.upstairs.hasanati.ui.views.CustomViewPager;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.Objects;

public class AyatMain extends Fragment implements View.OnClickListener, View.OnDragListener {
    private OnFragmentInteractionListener mListener;
    private FragmentAyatMainBinding binding;
    private ImageView questionBtn;
    private CustomViewPager viewPager;
    /**
     * Set once the ayah audio has been requested and never reset, so later drags on the same
     * fragment instance request nothing.
     */
    private boolean disableAudio = false;


    public AyatMain() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAyatMainBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // Both views come from the hosting activity's layout, so they are null if that layout
        // lacks the ids; onClick checks viewPager for null but not questionBtn.
        viewPager = requireActivity().findViewById(R.id.slider_view_pager);
        questionBtn = requireActivity().findViewById(R.id.question_image);
        // Arguments must exist, or requireNonNull throws; they must hold a Slide array under
        // "data".
        Slide[] slides = (Slide[]) Objects.requireNonNull(getArguments()).getSerializable("data");
        // Only index 1 is read, so at least two slides are needed; with fewer, the fragment has no
        // view and no listeners are attached.
        if (1 < slides.length) {
            if (slides != null) {
                // Dots are stripped before the HTML is converted, e.g. "a.b" becomes "ab".
                binding.ayahTv.setText(MethodsUtility.html2text(slides[1].getText().replace(".", "")));
            }
            binding.btnNext.setOnClickListener(this);
            binding.dragHand.setOnClickListener(this);
            binding.dragHand.setOnDragListener(this);
            // The touch listener starts the drag, and the drag listener on the same view then
            // receives that drag's events.
            binding.dragHand.setOnTouchListener(this::onHandTouched);
        } else return null;
        return view;
    }

    /**
     * On ACTION_DOWN it starts drag-and-drop with the touched view as its own shadow and no clip
     * data or local state, and returns true to consume the press; any other action returns false.
     */
    public boolean onHandTouched(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDragAndDrop(null, shadowBuilder, null, 0);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, onClick and onPlayingEnd would fail on binding, so they rely on running only
        // while the view exists.
        binding = null;
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching fails with a RuntimeException unless the host implements the listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnWarningFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onDrag calls mListener without a null check, so drag events are expected only while
        // attached.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        if (v.equals(binding.btnNext)) {
            if (viewPager != null)
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 2);
            questionBtn.setBackgroundResource(R.drawable.orange_left_slider);
            questionBtn.setImageResource(R.drawable.qm);
            questionBtn.setTag("SECOND");
        } else if (v.equals(binding.dragHand)) {

        }

    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            // Returning true for ACTION_DRAG_STARTED is what keeps this view receiving the drop
            // and end events of the same drag.
            case DragEvent.ACTION_DRAG_STARTED:
                // Hide the hand while it is dragged and play the ayah once
                view.setVisibility(View.INVISIBLE);
                if (!disableAudio) {
                    mListener.playAyah("AYAH");
                    disableAudio = true;
                }
                return true;
            case DragEvent.ACTION_DROP:
                view.setVisibility(View.VISIBLE);
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                // ACTION_DRAG_ENDED arrives whether or not the drop succeeded, so the button is
                // restyled and the hand shown again after every drag.
                onPlayingEnd();
                view.setVisibility(View.VISIBLE);
                return true;
            default:
                return false;
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        /**
         * Called from onDrag with the key "AYAH".
         */
        void playAyah(String ayah);
    }


    /**
     * Only changes the button's look; its click listener was already attached in onCreateView.
     */
    private void onPlayingEnd() {
        binding.btnNext.setBackgroundResource(R.drawable.orange_left_slider);
        binding.btnNext.setImageResource(R.drawable.arrow_yellow);
    }

}
