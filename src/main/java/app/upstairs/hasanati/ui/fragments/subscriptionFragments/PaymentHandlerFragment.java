/*
 * Shows one of four status panels (renew, payment failed, require upgrade, recheck), picked by the
 * type string passed to the constructor, and forwards each button press to the host activity
 * through the listener interface. While its view exists it consumes back presses, so the user
 * leaves through a button, or, on the upgrade panel only, by tapping the background. Each button
 * handler plays the click sound before calling the listener, which is set in onAttach and cleared
 * in onDetach.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.databinding.FragmentPaymentHandlerBinding;
import app.upstairs.hasanati.utilities.MethodsUtility;

public class PaymentHandlerFragment extends Fragment {


    private FragmentPaymentHandlerBinding binding;

    private OnFragmentInteractionListener mListener;
    /**
     * Stays null when the fragment is built through the no-argument constructor; the panel switch
     * in onCreateView is then skipped and every panel keeps the visibility set in its layout.
     */
    private String type;

    public PaymentHandlerFragment( String type ) {
        this.type = type;
    }

    public PaymentHandlerFragment(  ) {

    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState ) {
        binding = FragmentPaymentHandlerBinding.inflate( inflater,container,false );
        View rootView = binding.getRoot();
        // Each known case makes exactly one panel visible and hides the other three; an unknown
        // string such as "expired" matches no case and leaves the layout as inflated.
        if (type!=null){
            switch ( type ){
                case "renew":
                    binding.requireUpgrade.setVisibility( View.GONE );
                    binding.renewLayout.setVisibility( View.VISIBLE );
                    binding.paymentFailedLayout.setVisibility( View.GONE );
                    binding.recheckLayout.setVisibility( View.GONE );
                    break;
                case "payment_failed":
                    binding.requireUpgrade.setVisibility( View.GONE );
                    binding.renewLayout.setVisibility( View.GONE );
                    binding.paymentFailedLayout.setVisibility( View.VISIBLE );
                    binding.recheckLayout.setVisibility( View.GONE );
                    break;
                case "require_upgrade":
                    binding.requireUpgrade.setVisibility( View.VISIBLE );
                    binding.renewLayout.setVisibility( View.GONE );
                    binding.paymentFailedLayout.setVisibility( View.GONE );
                    binding.recheckLayout.setVisibility( View.GONE );
                    break;
                case "recheck":
                    binding.renewLayout.setVisibility( View.GONE );
                    binding.paymentFailedLayout.setVisibility( View.GONE );
                    binding.recheckLayout.setVisibility( View.VISIBLE );
                    binding.requireUpgrade.setVisibility( View.GONE );
                    break;
            }
        }


        // Swallow back presses while this screen is shown
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            // The callback starts enabled and is tied to the view lifecycle owner, so it stops
            // intercepting once the view is destroyed; its empty body is what discards each press.
            @Override
            public void handleOnBackPressed() {
            }
        });

        // Taps on the background view go to hideFragment, which ignores them unless the panel is
        // require_upgrade.
        binding.handlerFragment.setOnClickListener( this::hideFragment );
        binding.tryAgainBtn.setOnClickListener(this::recheckAgain );
        binding.contactSupportBtn.setOnClickListener( this::contactUs );
        binding.renewNowBtn.setOnClickListener( this::renewNow );
        binding.newPlanBtn.setOnClickListener( this::selectNewPlan );
        binding.tryPaymentAgainBtn.setOnClickListener( this::tryPaymentAgain );
        binding.goToPlans.setOnClickListener( this::goToPlans );
        return rootView;
    }

    public void hideFragment(View v){
        // Only the upgrade prompt can be dismissed by tapping outside; commitAllowingStateLoss
        // lets the removal go through even after the activity has saved its state.
        if ("require_upgrade".equals( type )){
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .remove( this)
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public void onAttach( @NonNull Context context ) {
        super.onAttach( context );
        if (context instanceof PaymentHandlerFragment.OnFragmentInteractionListener ) {
            mListener = (PaymentHandlerFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException( context.toString()
                    + " must implement OnOptionFragmentInteractionListener" );
        }
    }

    public void recheckAgain( View view ) {
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        // The host decides what a recheck does; this fragment does not change its own panel
        // afterwards.
        mListener.recheckForValidSubscriptionPeriod();
    }


    public void contactUs(View view){
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        mListener.contactSupportTeam();
    }

    public void renewNow(View view){
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        mListener.renewNow();
    }

    /**
     * selectNewPlan and goToPlans lead to the same redirectToPlansSelection call; they differ only
     * in which button is wired to them.
     */
    public void selectNewPlan(View view){
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        mListener.redirectToPlansSelection();
    }

    public void tryPaymentAgain( View view ) {
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        mListener.retryPayment();
    }

    public void goToPlans( View view ) {
        MethodsUtility.playSound( requireActivity().getApplicationContext(), "asset:///clicking.mp3", false );
        mListener.redirectToPlansSelection();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;

    }

     /**
      * Each method is called from one button handler, except redirectToPlansSelection, which two
      * handlers share.
      */
     public interface OnFragmentInteractionListener {
        void recheckForValidSubscriptionPeriod();
        void selectNewPlan( boolean cancelLastSubscription );
         void contactSupportTeam();

        void renewNow();

        void redirectToPlansSelection();

        void retryPayment();
    }
}
