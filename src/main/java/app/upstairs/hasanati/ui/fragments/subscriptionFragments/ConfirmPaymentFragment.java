/*
 * Shows a final order summary for a chosen subscription plan and runs its Google Play Billing
 * purchase. onCreateView reads several things from the arguments: the plan, the current plans, a
 * SkuDetails JSON string and the address fields. It also builds an order id and formats the price.
 * On pay, the payment gateway fields come from shared preferences, or from AppRepository when the
 * preferences hold nothing. goToPayment then either hands off to the host's payment profile screen
 * or launches the billing flow. A purchased result is signature checked, saved through
 * UserRepository, matched in the purchase history and acknowledged, and the host listener hears
 * success or failure.
 */
package app.upstairs.hasanati.ui.fragments.subscriptionFragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.App;
import app.upstairs.hasanati.data.models.Resource;
import app.upstairs.hasanati.data.models.enums.Status;
import app.upstairs.hasanati.data.models.requests.PaymentProfileRequest;
import app.upstairs.hasanati.data.models.responses.UserPaymentProfileResponse;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.repositories.AppRepository;
import app.upstairs.hasanati.data.repositories.UserRepository;
import app.upstairs.hasanati.databinding.FragmentConfirmPaymentBinding;
import app.upstairs.hasanati.utilities.Constants;
import app.upstairs.hasanati.utilities.MethodsUtility;
import app.upstairs.hasanati.utilities.Security;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;

public class ConfirmPaymentFragment extends Fragment implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    private OnFragmentInteractionListener mListener;
    private FragmentConfirmPaymentBinding binding;
    private AppSubscriptionPlan subscriptionPlan;
    private AppSubscriptionPlan oldSubscriptionPlan;
    /**
     * Built in onCreateView and passed to the host both on the payment profile fallback and on
     * success. It stays empty until then.
     */
    private String order = "";
    /**
     * Parsed from the "product" argument. onCreateView gives up without it, and every later step
     * reads its sku, title or price.
     */
    private SkuDetails product;
    /**
     * Created again on each goToPayment call and reused by the history query and the
     * acknowledgement that follow the purchase.
     */
    private BillingClient billingClient;
    /**
     * Set in confirmPayment or getAppData before goToPayment runs. It is passed to the host only
     * on the fallback path.
     */
    private String merchant_email;
    private String merchant_secret;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getActivity is already available here because onAttach runs before onCreate.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        if (bundle == null)
            return null;

        binding = FragmentConfirmPaymentBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // The tag must be non-null, or requireNonNull throws. The progress bar is hidden only when
        // the tag is "subConfirmPayment".
        if (Objects.requireNonNull(getTag()).equals("subConfirmPayment"))
            binding.progressBar.setVisibility(View.GONE);

        this.subscriptionPlan = getArguments().getParcelable("plan");
        this.oldSubscriptionPlan = getArguments().getParcelable("currentPlans");
        String productStr = getArguments().getString("product");
        try {
            // A malformed JSON string is caught and leaves product null, and the check below then
            // returns no view.
            product = new SkuDetails(productStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (product == null) return null;

        UUID uuid = UUID.randomUUID();
        // The order id is "au_", the user id, "_asp_", the plan id, "_" and the first five digits
        // of a random UUID with every non-digit removed. For user 7 and plan 3, a UUID starting
        // "1a2b3c4d-5e" gives the digits "12345" and the order "au_7_asp_3_12345".
        this.order = "au_" + getArguments().getInt("userId") + "_asp_" + subscriptionPlan.getId() + "_" + uuid.toString().replaceAll("[^0-9]", "").substring(0, 5);

        binding.addressTv.setText(bundle.getString("address"));
        binding.cityTv.setText(bundle.getString("city"));
        binding.countryIso3Tv.setText(bundle.getString("country"));
        binding.phoneNumTv.setText(bundle.getString("phoneNum"));
        binding.postalTv.setText(bundle.getString("postal"));
        // The price is stored in micros. For example, 4990000 divided by 1,000,000 gives 4.99,
        // which is then formatted with the device locale's pattern and the product's own currency.
        Currency currency = Currency.getInstance(product.getPriceCurrencyCode());
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(currency);
        String price = format.format(product.getPriceAmountMicros() / 1000000.);
        binding.planPrice.setText(price);
        binding.planTitle.setText(product.getTitle());

        binding.backward.setOnClickListener(this::backward);
        binding.payBtn.setOnClickListener(this::confirmPayment);

        return root;
    }


    public void backward(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3",false);
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        int i = fragmentManager.getFragments().size();
        ConfirmPaymentFragment oldName = (ConfirmPaymentFragment) fragmentManager.getFragments().get(i - 1);
        // Pops the top back stack entry right away instead of queueing the transaction.
        fragmentManager.popBackStackImmediate();
    }

    public void confirmPayment(View view) {
        MethodsUtility.playSound(requireActivity().getApplicationContext(), "asset:///clicking.mp3",false);
        // Cached app data is a Gson JSON string stored under "app_app". An empty or missing value
        // starts the network fetch. Otherwise the gateway fields are read from the JSON and
        // payment starts at once.
        String data = requireActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("app_app", "");
        if (data.equals("")) getAppData();
        else {
            App app = new Gson().fromJson(data, App.class);
            merchant_email = app.getPayment_gateway_username();
            merchant_secret = app.getPayment_gateway_secret();
            goToPayment();
        }
    }

    private void getAppData() {
        AppRepository appRepository = new AppRepository(requireActivity().getApplicationContext());
        // The observer ignores loading states and acts on the first SUCCESS or ERROR. On SUCCESS
        // with data it sets the gateway fields and calls goToPayment, and in both cases it then
        // removes its observers. On ERROR nothing else happens, so the tap has no visible effect.
        appRepository.getAppData().observe(getViewLifecycleOwner(), new Observer<Resource<App>>() {
            @Override
            public void onChanged(Resource<App> appResource) {
                if (appResource.status == Status.SUCCESS) {
                    if (appResource.data != null) {
                        merchant_email = appResource.data.getPayment_gateway_username();
                        merchant_secret = appResource.data.getPayment_gateway_secret();
                        goToPayment();
                    }
                    appRepository.getAppData().removeObservers(getViewLifecycleOwner());
                } else if (appResource.status == Status.ERROR)
                    appRepository.getAppData().removeObservers(getViewLifecycleOwner());
            }
        });
    }
    private void goToPayment() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, product.getSku());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.getTitle());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "plan");
        // A begin checkout event with the sku, title and "plan" content type is logged before the
        // device's billing support is known, so it fires on both paths below.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);

        // This fragment is registered as the purchases listener, so the results of the billing
        // flow come back through onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(getActivity()).setListener(this).enablePendingPurchases().build();

        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.SkuType.SUBS);
        // Only an explicit FEATURE_NOT_SUPPORTED sends the user to the host's payment profile flow
        // with the gateway fields and order id. Any other code, including an error, goes on to
        // connect.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            MethodsUtility.toast(getActivity().getApplicationContext(), "Google Subscription is not supported for this device");
            this.mListener.showPaymentProfile(merchant_email, merchant_secret, order);
        } else {
            // The billing flow is launched only after setup reports OK. A failed setup is only
            // logged, and the pay button keeps its text and stays enabled.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult2) {
                    if (billingResult2.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d("TAG", "onBillingSetupFinished: ");

                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(product).build();
                        // The response code is read but not used. The outcome of the flow arrives
                        // later in onPurchasesUpdated.
                        billingClient.launchBillingFlow(getActivity(), billingFlowParams)
                                .getResponseCode();
                        // The button changes are posted to the UI thread from the setup callback.
                        // The button stays disabled until a failed update in onPurchasesUpdated
                        // enables it again.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.payBtn.setText(R.string.processing);
                                binding.payBtn.setEnabled(false);
                            }
                        });
                    } else {
                        Log.e("Billing", "onBillingSetupFinished: " + billingResult2.getDebugMessage());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }


    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // Only a purchase whose first sku matches this product and whose state is PURCHASED is
        // handled, so pending purchases are skipped here. A non-OK code, including a user cancel,
        // or a null list resets the button to try again and shows the debug message.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getSkus().get(0).equals(product.getSku()))
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        handlePurchase(purchase);
                    }
            }
        } else {
            binding.payBtn.setText(R.string.try_again);
            binding.payBtn.setEnabled(true);
            MethodsUtility.toast(getActivity().getApplicationContext(), "Message " + billingResult.getDebugMessage());
        }
    }

    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // The raw purchase JSON and its signature are checked with the fixed string passed to
            // Security.verifyPurchase. An invalid signature or an already acknowledged purchase
            // ends here with no message.
            if (verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                if (!purchase.isAcknowledged()) {
                    JsonObject jsonRequest = new JsonObject();
                    try {
                        jsonRequest.addProperty("purchase_token", purchase.getPurchaseToken());
                        jsonRequest.addProperty("product_id", purchase.getSkus().get(0));
                    } catch (JsonIOException e) {
                        e.printStackTrace();
                    }
                    // The purchase token and first product id are sent to the server as a GOOGLE
                    // payment profile.
                    PaymentProfileRequest paymentProfileRequest = new PaymentProfileRequest(Constants.GOOGLE, jsonRequest);
                    UserRepository userRepository = UserRepository.getInstance(getActivity());
                    userRepository.savePaymentProfileResponse(paymentProfileRequest).observe(getViewLifecycleOwner(), new Observer<Resource<UserPaymentProfileResponse>>() {
                        @Override
                        public void onChanged(Resource<UserPaymentProfileResponse> userPaymentProfileResponseResource) {
                            // The first value emitted, whatever its status, removes the observer
                            // and goes on to the history check, so acknowledgement does not depend
                            // on the save succeeding.
                            userRepository.savePaymentProfileResponse(paymentProfileRequest).removeObservers(getViewLifecycleOwner());
                            queryPurchaseHistoryAsync(purchase);
                        }
                    });
                }
            }
        }
    }

    private void queryPurchaseHistoryAsync(Purchase purchase) {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {
                // A history record matches when its first sku and purchase time equal those of the
                // purchase. Each match requests an acknowledgement with the purchase token, and
                // this fragment receives the result. With no match, or with an empty or failed
                // history, nothing is acknowledged and the host is not told.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                    for (PurchaseHistoryRecord purchaseHistoryRecord : list) {
                        String sku = purchaseHistoryRecord.getSkus().get(0);
                        long purchaseTime = purchaseHistoryRecord.getPurchaseTime();
                        if (sku.equals(purchase.getSkus().get(0)) && purchaseTime == purchase.getPurchaseTime()) {
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, ConfirmPaymentFragment.this);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        // On OK the host gets success, the order id and the plan price. Any other code is logged
        // and the host shows its failure screen.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            this.mListener.submitPayment(true, this.order, subscriptionPlan.planPrice());
        } else {
            Log.e("Billing", "onAcknowledgePurchaseResponse: " + billingResult.getDebugMessage());
            this.mListener.showPaymentFailed();
        }
    }

    /**
     * Returns false when verification throws IOException, so a purchase whose check cannot finish
     * counts as not verified.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhtq1e4bO1zbBS/xMPgQ2erQYdw8HfAiy9uAyZ2GiPM14tkC6na1jsV/hFyQC+V/XFC00Yid3GV1jWVKK1faFNv77lpRhtKGmDIoDrAF09ZvScZrxo/i7PWd9cqcCcaAb4IHCBMRPZgbd4nDmZ831ZaFEK2tZtsgSywGfwmGrY0NOrjUtvIMP5sgtw1e3Yg80PjVOY12eJLuKRb/PD3TgzLrg7XrxTuOaCHr/g1fyx9Wg5sCLJU5Egw1pGKY2hJ+EqKj4B1jJ5ry+mYc6sG2fFFPuiIqM8S0qUgMWeaPbkp6sMNmdTelBFpbTWjMvCiq4lel8JNxFeAG5bwK6VrhN3wIDAQAB",
                    signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attach fails with a RuntimeException when the host lacks this listener, because
        // goToPayment and the acknowledgement callback both call it.
        if (context instanceof ConfirmPaymentFragment.OnFragmentInteractionListener) {
            mListener = (ConfirmPaymentFragment.OnFragmentInteractionListener) context;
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
     * Implemented by the host activity. It covers three outcomes: the payment profile fallback
     * with the gateway fields and order id, success with the order id and price, and failure.
     */
    public interface OnFragmentInteractionListener {
        void showPaymentFailed();

        void showPaymentProfile(String merchant_email, String merchant_secret, String order);

        void submitPayment(Boolean status, String order, double price);
    }
}
