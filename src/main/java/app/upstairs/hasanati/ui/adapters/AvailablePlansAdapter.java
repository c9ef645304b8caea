/*
 * Lists RevenueCat subscription packages as tappable rows and keeps track of one selected package.
 * The constructor preselects the first package. On each bind, the row whose package equals
 * selectedPackage is colored yellow and reported to the listener through onPlanSelected, while
 * every other row gets the default color. A tap selects the tapped package and rebinds all rows,
 * so only the new selection stays highlighted.
 */
package app.upstairs.hasanati.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.ui.fragments.subscriptionFragments.AvailablePlansFragment;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;
import com.revenuecat.purchases.Package;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class AvailablePlansAdapter extends RecyclerView.Adapter<AvailablePlansAdapter.ViewHolder> {
    private final FragmentActivity context;
    private List<Package> packageList;
    private AppSubscriptionPlan selectedPlan;
    /**
     * The current choice; it is null only when the package list was empty at construction.
     */
    private Package selectedPackage;
    private AvailablePlansFragment.OnFragmentInteractionListener mListener;
    private boolean isArabic = false;


    public AvailablePlansAdapter(FragmentActivity context, List<com.revenuecat.purchases.Package> data, AvailablePlansFragment.OnFragmentInteractionListener mListener) {
        this.context = context;
        this.mListener = mListener;
        this.packageList = data;
        isArabic = LocaleUtils.getSelectedLanguageId().equals("ar");
        if (packageList.size() > 0)
            selectedPackage = packageList.get(0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plan_subscribe_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Package aPackage = packageList.get(position);
        // Rows are recycled, so the offer label is hidden and its click listener cleared on every
        // bind, before anything else is set.
        holder.offerTv.setVisibility(View.INVISIBLE);
        holder.offerTv.setOnClickListener(null);
        Currency currency = Currency.getInstance(aPackage.getProduct().getPrice().getCurrencyCode());
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
        currencyFormatter.setCurrency(currency);
        String formattedProductPrice = aPackage.getProduct().getPrice().getFormatted();
        // The row text comes from MethodsUtility.getProductOffer, using the package type and the
        // store's already formatted price string.
        holder.planText.setText(MethodsUtility.getProductOffer(context, aPackage.getPackageType(), formattedProductPrice));
        holder.planText.setTextColor(context.getResources().getColor(R.color.rock_spray));

        // The listener is also told about the selection during binding. The preselected first
        // package is therefore reported as soon as its row is bound, and again on every rebind.
        if (aPackage.equals(selectedPackage)) {
            onPlanSelected(aPackage);
            holder.planText.setTextColor(context.getResources().getColor(R.color.yellowForPlay));
        }

    }

    @Override
    public int getItemCount() {
        return packageList.size();
    }

    /**
     * Reports the package to the listener first, then stores it as the adapter's own selection, so
     * the two stay in step.
     */
    private void onPlanSelected(Package aPackage) {
        mListener.setSelectedPackage(aPackage);
        selectedPackage = aPackage;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView planText;
        private final TextView offerTv;
        private final FlexboxLayout itemLayout;


        public ViewHolder(final View itemView) {
            super(itemView);
            planText = itemView.findViewById(R.id.plan_text);
            offerTv = itemView.findViewById(R.id.offer_tv);
            itemLayout = itemView.findViewById(R.id.item_layout);
            // Colors the tapped text at once, then notifies every position so each row is rebound.
            // The old selection falls back to rock_spray, and the new one is reported again.
            // Example: with three packages and the first one selected, tapping the third triggers
            // three rebinds.
            itemView.setOnClickListener(v -> {
                TextView itemTextView = itemView.findViewById(R.id.plan_text);
                itemTextView.setTextColor(context.getResources().getColor(R.color.yellowForPlay));
                onPlanSelected(packageList.get(getBindingAdapterPosition()));
                for (int i = 0; i < packageList.size(); i++) {
                    notifyItemChanged(i);
                }
            });
        }
    }
}
