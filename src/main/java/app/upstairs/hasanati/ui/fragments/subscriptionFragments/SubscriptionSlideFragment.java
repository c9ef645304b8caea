/*
 * Renders a single subscription plan as one pager page. It rebuilds the SkuDetails store product
 * from the JSON in the "product" argument. It shows the plan image, name and description, the
 * store price formatted from micros and currency code, and a discount banner computed from the
 * plan's own USD price. Tapping the plan image hands the plan and its product to the host through
 * subscriptionPlanSelected. Missing arguments, a missing product string or unparsable JSON make
 * onCreateView return no view.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.databinding.FragmentSubscriptionSlideBinding;
import app.upstairs.hasanati.helpers.PicassoHelper;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.android.billingclient.api.SkuDetails;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONException;

public class SubscriptionSlideFragment extends Fragment {
    private AppSubscriptionPlan selectedPlan;
    private SkuDetails product;
    private boolean isSelected = false;
    private FragmentSubscriptionSlideBinding binding;
    private OnFragmentInteractionListener mListener;

    public SubscriptionSlideFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView;
        if (getArguments() == null) {
            return null;
        }
        // Read before the product checks. The code below assumes a non-null plan.
        selectedPlan = getArguments().getParcelable("subscriptionPlan");
        String productStr = getArguments().getString("product");
        if (productStr == null) {
            return null;
        }
        // A malformed product string ends view creation quietly, so the page stays blank instead
        // of crashing.
        try {
            product = new SkuDetails(productStr);
        } catch (JSONException e) {
            return null;
        }

        binding = FragmentSubscriptionSlideBinding.inflate(inflater,container,false);
        rootView = binding.getRoot();
        isSelected = false;

        // Must run after inflation because checkOffer writes to the binding.
        checkOffer();
        if(selectedPlan.getImage_media() !=null) {
            // The image is loaded only when the plan has image media. Otherwise the view keeps its
            // layout default.
            PicassoHelper.loadImageFromMemory(Uri.parse(selectedPlan.getImage_media().getUrl()), binding.planIv);
        }
        binding.planTitle.setText(selectedPlan.getPlan_name());
        // A plan priced at zero shows the free label instead of the store price.
        if(selectedPlan.planPrice() == 0) {
            binding.planPrice.setText(getResources().getString(R.string.free));
        }else{
            // Uses the device locale for number style and the product's currency for the symbol.
            // For example, USD under a US locale gives "$4.99".
            Currency currency = Currency.getInstance(product.getPriceCurrencyCode());
            NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
            formatter.setCurrency(currency);
            double price = product.getPriceAmountMicros();
            // The store gives price in micros: 4,990,000 micros divides down to 4.99.
            price /= 1_000_000;
            String formattedPrice = formatter.format(price);
            binding.planPrice.setText(formattedPrice);
        }
        binding.descr1.setText(selectedPlan.getDescription());
        binding.planIv.setOnClickListener(this::setPlan);
        return rootView;
    }

    private void checkOffer(){
        // Only a discount_active value of exactly 1 shows the offer. Any other value hides both
        // offer views.
        if (selectedPlan.getDiscount_active() == 1){
            binding.offerLayout.setVisibility(View.VISIBLE);
            binding.planFirstPrice.setVisibility(View.VISIBLE);
            // The plan's USD price plus "$", drawn struck through with the strike-through flag
            // OR-ed into the existing paint flags.
            binding.planFirstPrice.setText(selectedPlan.getPrice_usd()+"$");
            binding.planFirstPrice.setPaintFlags(binding.planFirstPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Percentage discounts show the discount label with the value and "%", for example
            // "20%".
            if (selectedPlan.getDiscount_unit().equals("percentage")){
                binding.offerTv.setText(getResources().getString(R.string.discount)+" "+selectedPlan.getDiscount_value()+"%");
            }else {
                double oldPrice = selectedPlan.getPrice_usd();
                double discount = selectedPlan.getDiscount_value();
                // For other units, discount_value is subtracted from price_usd. For example, price
                // 10 with discount 3 shows the save label followed by the formatted 7 and "$".
                double newPrice = oldPrice - discount;
                binding.offerTv.setText(getResources().getString(R.string.save)+" "+ MethodsUtility.getDecimalPriceText(newPrice)+"$");
            }
        }else {
            binding.offerLayout.setVisibility(View.GONE);
            binding.planFirstPrice.setVisibility(View.GONE);
        }
    }


    public void setPlan(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3", false);
        // Gives the host both the plan and the store product rebuilt in onCreateView.
        mListener.subscriptionPlanSelected(selectedPlan, product);
    }

    public interface OnFragmentInteractionListener {
        void subscriptionPlanSelected(AppSubscriptionPlan selected, SkuDetails product);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SubscriptionSlideFragment.OnFragmentInteractionListener) {
            mListener = (SubscriptionSlideFragment.OnFragmentInteractionListener) context;
        } else {
            // Attaching fails unless the context implements this fragment's listener.
            throw new RuntimeException(context.toString() + " must implement OnOptionFragmentInteractionListener");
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
        binding=null;
        isSelected = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        isSelected = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isSelected = false;
    }
}
