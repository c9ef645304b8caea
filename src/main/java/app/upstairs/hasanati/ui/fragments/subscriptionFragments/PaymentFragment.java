/*
 * Shows the user's billing address, saved card and auto-renew setting inside the subscription
 * flow, taking the address fields and a payment profile from the fragment arguments. The host
 * activity, captured in onAttach as the listener, supplies a LiveData that sets the auto-renew
 * switch, and it receives 1 or 0 each time the user flips that switch. The back, home and edit
 * buttons each play a click sound and then dispatch a back press, finish the activity or retitle
 * the screen. The binding exists only from onCreateView to onDestroyView, so anything that touches
 * it must run while the view is alive.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.responses.PaytabsPaymentProfile;
import app.upstairs.hasanati.data.models.subscriptions.UserSubscriptionResponse;
import app.upstairs.hasanati.databinding.FragmentPaymentBinding;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

public class PaymentFragment extends Fragment {



    /**
     * Set in onAttach and cleared in onDetach; onCreateView can call it without a null check
     * because the fragment lifecycle runs onAttach first.
     */
    private OnFragmentInteractionListener mListener;

    public PaymentFragment(  ) {

    }

    /**
     * Cleared in onDestroyView so the fragment, which can outlive its view, does not keep the old
     * view hierarchy.
     */
    private FragmentPaymentBinding binding;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;

    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        Bundle bundle = this.getArguments();
        // Without arguments no view is inflated and none of the listeners below are registered, so
        // the fragment shows nothing.
        if (bundle==null){
            return null;
        }else {
            binding = FragmentPaymentBinding.inflate( inflater,container,false );
            View rootView = binding.getRoot();
        // SubscriptionActivity hands on the default Google Play profile, which has no card to show
        Parcelable profile = bundle.getParcelable( "paymentProfile" );
        // A missing key or any other Parcelable type gives null, which leads to the no-profile
        // branch below.
        PaytabsPaymentProfile paymentProfile = profile instanceof PaytabsPaymentProfile ? (PaytabsPaymentProfile) profile : null;
        binding.addressTv.setText( bundle.getString( "address" ));
        binding.cityTv.setText( bundle.getString( "city" ));
        binding.phoneNumTv.setText( bundle.getString( "phone" ));
        binding.postalTv.setText( bundle.getString( "postal" ));
         if (paymentProfile!=null){
             binding.userEmail.setText( paymentProfile.getPt_customer_email());
             binding.cardNumTv.setText( "**** **** **** "+paymentProfile.getLast_4_digits());
             // The brand is upper-cased before matching, so "visa" or "Visa" selects the logo; any
             // other brand, such as "amex", is shown as the text "AMEX" instead of an image.
             switch (paymentProfile.getCard_brand().toUpperCase()) {
                 case "MASTERCARD":
                     binding.cardTypeIv.setImageResource( R.drawable.mastercard_logo );
                     break;
                 case "VISA":
                     binding.cardTypeIv.setImageResource( R.drawable.visa_logo );
                     break;
                 default:
                     binding.cardTypeTv.setText( paymentProfile.getCard_brand().toUpperCase() );
                     break;
             }
         }else{
             // With no card to show, the card layout is hidden and only the no-profile message
             // remains.
             binding.payment.setText( getResources().getString(R.string.no_payment_profile ));
             binding.cardTypeLayout.setVisibility( View.GONE );
         }

            // Observed with the view lifecycle owner, so the observer is dropped with the view.
            // SUCCESS with any non-null body turns the switch on, a null body or ERROR turns it
            // off, and LOADING leaves it as it was.
            mListener.checkUserAutoRenews().observe( getViewLifecycleOwner(),resource -> {
                switch ( resource.status ) {
                    case SUCCESS:
                        if (resource.data!=null)
                            binding.autoRenewsSw.setChecked( true );
                        else
                            binding.autoRenewsSw.setChecked( false );
                        break;
                    case ERROR:
                        binding.autoRenewsSw.setChecked( false );
                        break;
                }

            } );


        // The root of the payment layout must be a FlexboxLayout, or this cast throws
        // ClassCastException.
        MethodsUtility.hideKeyboardOnTouchScreen( getActivity(),(FlexboxLayout) rootView );
            // The checked state is passed to the host as an int: 1 for on, 0 for off.
            binding.autoRenewsSw.setOnCheckedChangeListener( ( compoundButton,isChecked ) -> {
                if (isChecked)
                    mListener.updateUserSubscription( 1 );
                else
                    mListener.updateUserSubscription( 0 );
            } );

            binding.backward.setOnClickListener( this::backward );
            binding.homeBtn.setOnClickListener( this::homeClicked );
            binding.editPaymentBtn.setOnClickListener( this::editPayment );
        return rootView;
    }
    }

    public void backward( View view ) {
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        // Going through the dispatcher gives any registered back callbacks the press first, just
        // as the system back button would.
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }
    public void homeClicked(View v){
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        requireActivity().finish();
    }

    public void editPayment(View view ){
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        // Only the title text changes; no other view or listener is touched.
        binding.title.setText( getResources().getString( R.string.edit ) );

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
                    + " must implement OnOptionFragmentInteractionListener" );
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

     public interface OnFragmentInteractionListener {
         LiveData<Resource<UserSubscriptionResponse>> checkUserAutoRenews();
         void updateUserSubscription(int checked);
    }
}
