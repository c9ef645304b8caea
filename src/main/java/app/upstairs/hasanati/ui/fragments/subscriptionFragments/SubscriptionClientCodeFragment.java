/*
 * Lets the user type an 8-character client code, submits it through the host as soon as the code
 * reaches that length, and on success replaces the entry panel with one showing the returned
 * plan's image and name. The fragment tag sets the first look: with any tag the soft keyboard is
 * shown, and the tag "subscriptionPromoCode" also hides the progress bar; with no tag the first
 * layer and the progress bar are hidden. The plan and user subscription from a successful response
 * are kept in fields and read by setSubscription, and the start button then hands control to the
 * host's startPlan.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.models.subscriptions.UserClientResponse;
import app.upstairs.hasanati.databinding.FragmentSubscriptionPromoCodeBinding;
import app.upstairs.hasanati.helpers.RoundedCorners;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.squareup.picasso.Picasso;

import java.util.Objects;

public class SubscriptionClientCodeFragment extends Fragment {


    private OnFragmentInteractionListener mListener;
    /**
     * Obtained only when a tag is set, and cleared along with the binding in onDestroyView.
     */
    private InputMethodManager inputMethodManager;
    private FragmentSubscriptionPromoCodeBinding binding;
    /**
     * Filled from a SUCCESS response together with plan; setSubscription shows the result only
     * when both are non-null.
     */
    private AppUserSubscription userSubscription;
    private AppSubscriptionPlan plan;
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        binding = FragmentSubscriptionPromoCodeBinding.inflate( inflater,container,false );
        View rootView = binding.getRoot();
        // Each new view starts on the entry panel; the result panel stays hidden until a code
        // succeeds.
        binding.haveClientCodeLayout.setVisibility( View.VISIBLE );
        binding.clientCodeSubscriptionLayout.setVisibility( View.GONE );
        binding.promoCode.requestFocus();
        if (getTag()!=null) {
            // getTag was checked just above, so requireNonNull cannot throw here; only the exact
            // tag "subscriptionPromoCode" hides the progress bar.
            if (Objects.requireNonNull( this.getTag() ).equals( "subscriptionPromoCode" )) {
                binding.progressBar.setVisibility( View.GONE );
            }
            // Any failure in getting the input service or showing the keyboard is only logged, so
            // the view is still returned.
            try {
                inputMethodManager =
                        (InputMethodManager) Objects.requireNonNull(requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE ));
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            binding.firstLayer.setVisibility( View.GONE);
            binding.progressBar.setVisibility( View.GONE);
        }

        // The root of this layout must be a FrameLayout, or the cast throws ClassCastException.
        MethodsUtility.hideKeyboardOnTouchScreen(getActivity(),(FrameLayout) rootView);

        binding.backward.setOnClickListener( this::goBackward );
        binding.promoCode.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int i, int i1, int i2 ) {

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                String promoCode = binding.promoCode.getText().toString();
                // Client codes are 8 characters long; submit once complete
                if (promoCode.length() == 8) {
                    // Only an exact length submits: typing the 8th character sends the code, a 9th
                    // does not, and deleting back to 8 sends it again with a new call and a new
                    // observer.
                    MethodsUtility.hideSoftKeyboard( requireActivity() );
                    // The activity is the lifecycle owner here, so this observer follows the
                    // activity rather than this fragment's view.
                    mListener.subscribeByClientCode( promoCode).observe( requireActivity(), new Observer<Resource<UserClientResponse>>() {
                        @Override
                        public void onChanged( Resource<UserClientResponse> userClientResponseResource ) {
                            switch ( userClientResponseResource.status) {
                                case LOADING:
                                    // While the request is in flight the field is tagged
                                    // "checking" and the label shows the loading text.
                                    binding.promoCode.setTag( "checking" );
                                    binding.clientCodeTv.setText( getResources().getString( R.string.client_code_loading ) );
                                    break;
                                case ERROR:
                                    // An error only changes the label; the entry panel stays so
                                    // the user can edit the code, which resubmits whenever it is
                                    // back at 8 characters.
                                    binding.clientCodeTv.setText( getResources().getString( R.string.client_code_error ) );
                                    break;
                                case SUCCESS:
                                    // SUCCESS with a null body leaves the screen unchanged.
                                    if (userClientResponseResource.data!=null){
                                        plan = userClientResponseResource.data.getResults().getAppSubscriptionPlan();
                                        userSubscription = userClientResponseResource.data.getResults().getAppUserSubscription();
                                        setSubscription();
                                    }
                                    break;
                            }
                        }
                    } );
                }
            }
        } );

        binding.startPlanBtn.setOnClickListener( this::startPlan );
        return rootView;
    }

    public void goBackward( View view ) {
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        // The keyboard is hidden only when the code field still has focus, before the fragment
        // removes itself.
        if (binding.promoCode.isFocused())
            MethodsUtility.hideSoftKeyboard( requireActivity() );

        // Removes this fragment directly rather than popping a back stack entry;
        // commitAllowingStateLoss keeps this from throwing after state has been saved.
        requireActivity().getSupportFragmentManager().beginTransaction()
                .remove( this)
                .commitAllowingStateLoss();
    }

    private void setSubscription() {
        // If either value is missing the entry panel stays visible and the result panel stays
        // hidden.
        if (plan!=null && userSubscription!=null){
            binding.haveClientCodeLayout.setVisibility(View.GONE);
            // The image is loaded only when the plan has media with a URL; Picasso fits it to the
            // view's size and then applies the RoundedCorners transform.
            if (plan.getImage_media()!=null && plan.getImage_media().getUrl()!=null)
                Picasso.get().load(plan.getImage_media().getUrl()).fit().transform(new RoundedCorners(18,9)).into(binding.planImage);
            binding.planName.setText( plan.getPlan_name());
            binding.clientCodeSubscriptionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No plan is passed; the host decides which plan to start.
     */
    public void startPlan(View v){
        mListener.startPlan();
    }
    @Override
    public void onAttach( @NonNull Context context ) {
        super.onAttach( context );
        // The host activity must implement the listener interface, otherwise attaching throws at
        // once.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException( context.toString()
                    + " must implement OnFragmentInteractionListener" );
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        inputMethodManager = null;
        binding = null;

    }

    public interface OnFragmentInteractionListener {
        LiveData<Resource<UserClientResponse>> subscribeByClientCode( String promoCode);
        void startPlan();
    }

}
