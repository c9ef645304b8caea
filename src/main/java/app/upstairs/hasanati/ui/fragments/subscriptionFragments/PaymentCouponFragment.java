/*
 * Lets the user enter an optional coupon code and checks it through the host activity before
 * moving on to the payment address step. The next button's tag records the state: "invalid" when
 * the field is empty or the code was rejected, "checkable" once something is typed, "checking"
 * while a lookup runs and "valid" after success. toPayment reads that tag to decide whether to
 * proceed or to start a check. The coupon LiveData result then updates both the tag and the label.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.subscriptions.SubscriptionCoupon;
import app.upstairs.hasanati.databinding.FragmentPaymentCouponBinding;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.Objects;

public class PaymentCouponFragment extends Fragment {
    /**
     * Null until the user first edits the field; afterwards it holds the current text, which may
     * be empty.
     */
    private String code;
    private OnFragmentInteractionListener mListener;
    private FragmentPaymentCouponBinding binding;

    public PaymentCouponFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPaymentCouponBinding.inflate(inflater,container,false);
        FrameLayout view = binding.getRoot();
        MethodsUtility.hideKeyboardOnTouchScreen(requireActivity(),view);
        // Throws if no tag was set; only the "subscriptionCoupon" tag hides the progress bar.
        if (Objects.requireNonNull(getTag()).equals("subscriptionCoupon"))
            binding.progressBar.setVisibility(View.GONE);
        binding.pinCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                code = binding.pinCodeEt.getText().toString();
                checkIfExist();
            }
        });
        binding.backward.setOnClickListener(this::goBackward);
        binding.toPaymentBtn.setOnClickListener(this::toPayment);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Any edit resets the state, so changing a code that was already checked makes it checkable
     * again.
     */
    private void checkIfExist() {
        if(code == null || code.isEmpty()) {
            binding.toPaymentBtn.setText(getResources().getString(R.string.no_to_payment));
            binding.toPaymentBtn.setTag("invalid");
        }else{
            binding.toPaymentBtn.setText(getResources().getString(R.string.check_code));
            binding.toPaymentBtn.setTag("checkable");
        }
    }

    public void goBackward(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(),"asset:///clicking.mp3",false);
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public void toPayment(View view){
        MethodsUtility.hideKeyboardOnTouchScreen(getActivity(),binding.toPaymentBtn);
        MethodsUtility.playSound(requireActivity().getApplicationContext(),"asset:///clicking.mp3",false);
        // A null code means the field was never edited, so the user proceeds without a coupon and
        // the tag is not read.
        if(code == null)
            mListener.goToAddressPayment();
        else {
            // A "checking" tag matches no case, so taps made during a lookup do nothing.
            switch (binding.toPaymentBtn.getTag().toString()){
                case "valid":
                case "invalid":
                    mListener.goToAddressPayment();break;
                case "checkable":
                    // The observer is bound to this fragment's lifecycle and moves the tag through
                    // checking to valid or invalid as the Resource status changes.
                    mListener.checkCoupon(code).observe(PaymentCouponFragment.this, new Observer<Resource<SubscriptionCoupon>>() {
                        @Override
                        public void onChanged(Resource<SubscriptionCoupon> subscriptionCouponResource) {
                            switch (subscriptionCouponResource.status){
                                case LOADING:
                                    binding.toPaymentBtn.setTag("checking");
                                    binding.toPaymentBtn.setText(getResources().getString(R.string.verifying_code));
                                    break;
                                case SUCCESS:
                                    binding.toPaymentBtn.setTag("valid");
                                    // A SUCCESS that carries no data throws here.
                                    String discountUnit = Objects.requireNonNull(subscriptionCouponResource.data).getDiscount_unit();
                                    // If the discount value is 20, a percentage coupon's label
                                    // ends in " %20" and an alternative price ends in " $20". Any
                                    // other unit keeps the verifying text while the tag is already
                                    // valid.
                                    if(discountUnit.equals("percentage")) {
                                        binding.toPaymentBtn.setText(getResources().getString(R.string.continue_with_discount) + " %" + subscriptionCouponResource.data.getDiscount_value());
                                    }else if(discountUnit.equals("alternative_price")){
                                        binding.toPaymentBtn.setText(getResources().getString(R.string.price_after_discount) +" $"+ subscriptionCouponResource.data.getDiscount_value());
                                    }
                                    break;
                                case ERROR:
                                    binding.toPaymentBtn.setTag("invalid");
                                    binding.toPaymentBtn.setText(getResources().getString(R.string.invalid_code));
                                    break;
                            }
                        }
                    });break;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        binding = null;
    }

    /**
     * Implemented by the host activity: checkCoupon returns the LiveData the button observes, and
     * goToAddressPayment moves on to the next step.
     */
    public interface OnFragmentInteractionListener {

        LiveData<Resource<SubscriptionCoupon>> checkCoupon(String code);
        void goToAddressPayment();
    }
}
