/*
 * Collects a street address, city, country, phone number and postal code for a subscription
 * payment and hands them to the host activity through OnFragmentInteractionListener. onCreateView
 * fills a country spinner from the "countries" argument and pre-fills the fields from the
 * "addresses" argument. It then wires text watchers that copy each field into a matching String
 * field. Every watcher and the spinner end in checkIfFinish, which widens or narrows the next
 * button depending on whether all five values are present. Tapping next runs checkValidation
 * against those String fields and either submits them or marks the empty ones with errors.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.responses.Country;
import app.upstairs.hasanati.data.models.responses.UserAddress;
import app.upstairs.hasanati.databinding.FragmentAddressPaymentBinding;
import app.upstairs.hasanati.helpers.ScreenHelper;
import app.upstairs.hasanati.utilities.MethodsUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PaymentAddressFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; the animator callbacks check it for null
     * because an animation can still be running after the view is gone.
     */
    private FragmentAddressPaymentBinding binding;
    /**
     * These start empty so the equals("") checks hold before any typing; countryName actually
     * holds the chosen country name shown in the spinner, not an ISO code.
     */
    private String address = "", city = "", postal = "" , phoneNum = "" , countryName = "";
    /**
     * Country list from the arguments, used both to fill the spinner and to look up a calling code
     * by name in getCallingCode.
     */
    private List<Country> countries;
    private ArrayAdapter<String> countryAdapter;
    private OnFragmentInteractionListener mListener;
    /**
     * Replaced on every checkIfFinish call, so only the most recent animator of each kind is kept
     * for onDestroyView to strip its listeners.
     */
    private ValueAnimator expandAnim , collapseAnim;

    public PaymentAddressFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments are an empty Bundle here, so the caller still has to put "countries" and
     * "addresses" into it for the spinner and the pre-filled fields to be populated.
     */
    public static PaymentAddressFragment newInstance() {
        PaymentAddressFragment fragment = new PaymentAddressFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //  must have arguments
        Bundle bundle = getArguments();
        // Returning null leaves the fragment without a view and binding unset, so nothing below
        // runs.
        if (bundle == null) {
            return null;
        }

        binding = FragmentAddressPaymentBinding.inflate(inflater,container,false);
        FrameLayout view = binding.getRoot();
        MethodsUtility.hideKeyboardOnTouchScreen(requireActivity(),view);
        countries = bundle.getParcelableArrayList("countries");
        // setCountryNames has to run before setUserAddress, because the latter uses countryAdapter
        // to select the saved region.
        setCountryNames(countries);
        setUserAddress();
        // requireNonNull throws if the fragment was added without a tag; only the
        // "subAddressFragment" tag hides the progress bar.
        if(Objects.requireNonNull(getTag()).equals("subAddressFragment"))
            binding.progressBar.setVisibility(View.GONE);
        binding.countryIso3DropBox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MethodsUtility.hideSoftKeyboard(requireActivity());
                // The first spinner entry is the R.string.country prompt, so choosing it leaves
                // countryName equal to the prompt and validation keeps failing.
                countryName = parent.getSelectedItem().toString();
                // The prompt entry or any name not in the list yields an empty calling code.
                String callingCode = getCallingCode(countryName,countries);
                // Left-pads the calling code with zeros to five characters and writes it to the
                // postal field, so code "44" becomes "00044". An empty code, or one with four or
                // more digits, matches no case and leaves the field unchanged. Writing the field
                // fires its watcher, which updates postal and hides the keyboard at length 5.
                switch (callingCode.length()){
                    case 1:
                        binding.postalEt.setText("0000"+callingCode);
                        break;
                    case 2:
                        binding.postalEt.setText("000"+callingCode);
                        break;
                    case 3:
                        binding.postalEt.setText("00"+callingCode);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.addressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher mirrors its field into the matching String and clears any error
                // that showErrorMessages set, along with the red background. It then re-evaluates
                // the button state.
                address = binding.addressEt.getText().toString();
                if (binding.addressEt.getError() != null) {
                    binding.addressEt.setError(null);
                    binding.addressEt.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.fields_input, requireActivity().getTheme()));
                }
                checkIfFinish();
            }
        });
        binding.cityEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                city = binding.cityEt.getText().toString();
                if (binding.cityEt.getError() != null) {
                    binding.cityEt.setError(null);
                    binding.cityEt.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.fields_input, requireActivity().getTheme()));
                }
                checkIfFinish();
            }
        });
        binding.phoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNum = binding.phoneNumEt.getText().toString();
                if (binding.phoneNumEt.getError() != null) {
                    binding.phoneNumEt.setError(null);
                    binding.phoneNumEt.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.fields_input, requireActivity().getTheme()));
                }
                checkIfFinish();
            }
        });
        binding.postalEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                postal = binding.postalEt.getText().toString();
                if (binding.postalEt.getError() != null) {
                    binding.postalEt.setError(null);
                    binding.postalEt.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.fields_input, requireActivity().getTheme()));
                }
                // Five characters is the length the country selection writes, so reaching it,
                // whether typed or filled in, hides the keyboard.
                if(postal.length() == 5){
                    MethodsUtility.hideSoftKeyboard(requireActivity());
                }
                checkIfFinish();
            }
        });
        // Both handlers call requireActivity, so they assume the fragment is attached when
        // clicked.
        binding.btnNext.setOnClickListener(this::setPayment);
        binding.backward.setOnClickListener(this::backward);
        return view;
    }

    /**
     * Position 0 is always the R.string.country prompt, so spinner positions are offset by one
     * from countriesList. With a null or empty list no adapter is set and countryAdapter stays
     * null.
     */
    private void setCountryNames(List<Country> countriesList) {
        if (countriesList != null && !countriesList.isEmpty()) {
            List<String> countries = new ArrayList<>();
            countries.add(getResources().getString(R.string.country));
            for (Country country : countriesList) {
                countries.add(country.getName());
            }
            countryAdapter = new ArrayAdapter<String>(requireActivity(), R.layout.spinner_item, countries);
            binding.countryIso3DropBox.setAdapter(countryAdapter);

        }
    }

    private void setUserAddress(){
        List<UserAddress> addresses = requireArguments().getParcelableArrayList("addresses");
        if(addresses != null && !addresses.isEmpty()){
            // Only the last address in the list is used to pre-fill the fields.
            UserAddress userAddress = addresses.get(addresses.size()-1);
            binding.addressEt.setText(userAddress.getStreet());
            binding.cityEt.setText(userAddress.getCity());
            binding.phoneNumEt.setText(userAddress.getPhone_number());
            binding.postalEt.setText(userAddress.getPost_code());
            // countryAdapter is null when no countries were passed, so the selection is skipped; an
            // unmatched region gives position -1.
            if (countryAdapter != null)
                binding.countryIso3DropBox.setSelection(countryAdapter.getPosition(userAddress.getRegion()));
        }
    }

    /**
     * On valid input it plays a click sound, hides the keyboard and passes the five values to the
     * host. mListener is set in onAttach, so this assumes the fragment is still attached.
     */
    public void setPayment(View view) {
        if (checkValidation()) {
            MethodsUtility.playSound(requireActivity().getApplicationContext(),"asset:///clicking.mp3",false);
            MethodsUtility.hideKeyboardOnTouchScreen(getActivity(),binding.btnNext);
            mListener.submitPaymentAddress(address, city, countryName, phoneNum,postal);
        } else {
            showErrorMessages();
        }
    }

    private Boolean checkValidation(){
        // A text field counts as filled once it is non-empty, and the country only has to differ
        // from the prompt string; no length or format checks happen here.
        return !address.equals("") && !city.equals("") && !countryName.equals(getResources().getString(R.string.country)) && !phoneNum.equals("") && !postal.equals("");
    }

    private void showErrorMessages(){
        if (address.equals("")) {
            setBackgroundError(binding.addressEt,getResources().getString(R.string.address_error));
        }
        if (city.equals("")) {
            setBackgroundError(binding.cityEt,getResources().getString(R.string.city_error));
        }
        if(countryName.equals(getResources().getString(R.string.country))){
            binding.countryIso3DropBox.startAnimation(MethodsUtility.vibrateError());
        }
        // This branch runs only after checkValidation failed; here a phone number shorter than
        // eight characters is marked as well as an empty one.
        if (phoneNum.equals("") || phoneNum.length() < 8) {
            setBackgroundError(binding.phoneNumEt,getResources().getString(R.string.phone_error));
        }
        if (postal.equals("")) {
            setBackgroundError(binding.postalEt,getResources().getString(R.string.postal_error));
        }

    }

    /**
     * Shakes the field, swaps in the error background and shows the message with the error icon
     * scaled to half its intrinsic size. The field's watcher restores the fields_input background
     * on the next edit.
     */
    private void setBackgroundError(EditText editText,String message){
        editText.startAnimation(MethodsUtility.vibrateError());
        editText.setBackground(ResourcesCompat.getDrawable(requireActivity().getResources(),R.drawable.fields_input_error,requireActivity().getTheme()));
        Drawable errorImg = ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.ic_error2, requireActivity().getTheme());
        errorImg.setBounds(0, 0,errorImg.getIntrinsicWidth()/2 ,
                errorImg.getIntrinsicHeight()/2);
        editText.setError(message, errorImg);
    }

    public void backward(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(),"asset:///clicking.mp3",false);
        // popBackStackImmediate pops synchronously, returning to whichever fragment was below this
        // one on the back stack.
        requireActivity().getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Called on every edit, so each call starts a new 300 ms animator from the button's current
     * measured width. With all five values present, the button turns orange and grows to the
     * address layout width minus 120 dp. Otherwise it reverts to the default look and shrinks to
     * 135 dp.
     */
    private void checkIfFinish() {
        if (address.length() > 0 && city.length() > 0 && phoneNum.length() > 0 && postal.length() > 0 && !countryName.equals(getResources().getString(R.string.country))) {
            binding.btnNext.setBackgroundResource(R.drawable.orange);
            binding.arrowNext.setImageResource(R.drawable.arrow_yellow);
            expandAnim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(),binding.addressLayout.getMeasuredWidth() - ScreenHelper.dpToPixel(120));
            expandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    if(binding != null && binding.btnNext != null) {

                        ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                        layoutParams.width = value;
                        binding.btnNext.setLayoutParams(layoutParams);
                    }
                }
            });
            expandAnim.setDuration(300);
            expandAnim.start();
        } else {
            binding.btnNext.setBackgroundResource(R.drawable.next_btn);
            binding.arrowNext.setImageResource(R.drawable.arrow);
            collapseAnim = ValueAnimator.ofInt(binding.btnNext.getMeasuredWidth(),ScreenHelper.dpToPixel(135));
            collapseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    if(binding != null && binding.btnNext != null) {

                        ViewGroup.LayoutParams layoutParams = binding.btnNext.getLayoutParams();
                        layoutParams.width = value;
                        binding.btnNext.setLayoutParams(layoutParams);
                    }
                }
            });
            collapseAnim.setDuration(300);
            collapseAnim.start();
        }
    }

    /**
     * Linear scan by exact name match that returns the first match's calling code. When nothing
     * matches it returns an empty string, which the padding switch treats as no change.
     */
    private String getCallingCode(String name, List<Country> countries){
        for (Country country : countries){
            if(country.getName().equals(name)){
                return country.getCalling_code();
            }
        }
        return "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the callback, since setPayment calls
        // mListener without a null check.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnOptionFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Clearing binding here pairs with the null checks in the animator callbacks, which may still
     * fire after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        if(expandAnim != null)
            expandAnim.removeAllListeners();
        if(collapseAnim != null)
            collapseAnim.removeAllListeners();
    }

    /**
     * Implemented by the host activity; it receives the values in the order address, city,
     * country, phone, postal code.
     */
    public interface OnFragmentInteractionListener {
        void submitPaymentAddress(String address,String city,String countryIso3,String phoneNum,String postal_code);
    }
}
