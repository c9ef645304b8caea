/*
 * Shows one expandable row per subscription period. Each period is joined to its user
 * subscription, and that subscription to its plan, by id through linear searches of the three
 * lists given to the constructor. A bound row shows the plan name, USD price, image, and localized
 * start and end dates, and is dimmed once its expiry time has passed. Rows open and close their
 * expandable section on tap. Which rows are open is kept in a set of adapter positions that
 * onBindViewHolder reads and the click listener toggles.
 */
package app.upstairs.hasanati.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.subscriptions.AppSubscriptionPlan;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscription;
import app.upstairs.hasanati.data.models.subscriptions.AppUserSubscriptionPeriod;
import app.upstairs.hasanati.helpers.LocaleUtils;
import app.upstairs.hasanati.helpers.PicassoHelper;
import app.upstairs.hasanati.utilities.MethodsUtility;

import com.google.android.flexbox.FlexboxLayout;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class UserSubscriptionsListAdapter extends RecyclerView.Adapter<UserSubscriptionsListAdapter.ViewHolder> {
    private List<AppUserSubscriptionPeriod> subscriptionPeriods;
    private List<AppUserSubscription> userSubscriptions;
    private List<AppSubscriptionPlan> plans;
    private Context context;
    /**
     * Holds adapter positions, not ids, so the open state stays tied to a row's index.
     */
    private final Set<Integer> expandedPositions = new HashSet<>();

    public UserSubscriptionsListAdapter(Context context,
                                        List<AppUserSubscriptionPeriod> subscriptionPeriods,
                                        List<AppUserSubscription> userSubscriptions,
                                        List<AppSubscriptionPlan> plans) {
        this.subscriptionPeriods = subscriptionPeriods;
        this.userSubscriptions = userSubscriptions;
        this.plans = plans;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_subscription_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A row whose period points to no known subscription gets no values set in this bind.
        AppUserSubscription subscription = getUserSubscriptionById(subscriptionPeriods.get(position).getApp_user_subscription_id());
        if (subscription != null) {
            // The plan must exist: requireNonNull on it throws a NullPointerException when no plan
            // has that id.
            AppSubscriptionPlan subscription_plan = getPlanById(Objects.requireNonNull(getUserSubscriptionById(subscriptionPeriods.get(position).getApp_user_subscription_id())).getApp_subscription_plan_id());

            holder.planName.setText(Objects.requireNonNull(subscription_plan).getPlan_name());
            // The price is shown as the plan's USD value followed by " $"; for example 9.99 gives
            // "9.99 $".
            holder.planPrice.setText(subscription_plan.getPrice_usd() + " $");
            PicassoHelper.loadImageFromMemory(Uri.parse(subscription_plan.getImage_media().getUrl()), holder.planImage);
            // Dates are formatted for the currently selected language and prefixed with the
            // localized begins and ends labels.
            holder.startDate.setText(context.getResources().getString(R.string.begins) + " "
                    + MethodsUtility
                    .dateToLocString(subscriptionPeriods.get(position).getStarts_on(), LocaleUtils.getSelectedLanguageId()));
            holder.expireDate.setText(context.getResources().getString(R.string.ends) + " "
                    + MethodsUtility
                    .dateToLocString(subscriptionPeriods.get(position).getExpires_on(), LocaleUtils.getSelectedLanguageId()));
            // Compares the current time with expires_on, so a period that expired yesterday is
            // drawn at 60% opacity. Both branches set alpha because holders are reused.
            if(Calendar.getInstance().getTime().after(subscriptionPeriods.get(position).getExpires_on())) {
                holder.itemView.setAlpha(0.6f);
            }else {
                holder.itemView.setAlpha(1.0f);
            }

            // Expansion is reapplied on every bind so that a recycled holder does not keep another
            // row's state.
            holder.expandableLayout.setVisibility(expandedPositions.contains(position) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return subscriptionPeriods.size();
    }

    /**
     * Returns the first subscription in list order whose id equals the given id, or null when none
     * does.
     */
    private AppUserSubscription getUserSubscriptionById(int appUserSubId) {
        for (AppUserSubscription subscription : userSubscriptions) {
            if (subscription.getId().equals(appUserSubId)) {
                return subscription;
            }
        }
        return null;
    }

    /**
     * Runs the same search over plans: the first match wins, and null is returned when there is
     * none.
     */
    private AppSubscriptionPlan getPlanById(int planId) {
        for (AppSubscriptionPlan plan : plans) {
            if (plan.getId().equals(planId))
                return plan;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView planName, startDate, expireDate, planPrice;
        private ImageView planImage;
        private LinearLayout expandableLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            planName = itemView.findViewById(R.id.plan_name);
            startDate = itemView.findViewById(R.id.start_date);
            expireDate = itemView.findViewById(R.id.expire_date);
            planImage = itemView.findViewById(R.id.subscribion_iv);
            planPrice = itemView.findViewById(R.id.plan_price);
            FlexboxLayout currentItem = itemView.findViewById(R.id.subscription_item);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);

            currentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's current position at tap time rather than the position it
                    // was bound with.
                    int position = getAdapterPosition();
                    // Set.remove returns true when the position was open, which closes it;
                    // otherwise the position is added. Tapping row 3 twice therefore opens it and
                    // then closes it.
                    if (!expandedPositions.remove(position)) {
                        expandedPositions.add(position);
                    }
                    // Only the tapped row changes state, so only it is refreshed.
                    notifyItemChanged(position);
                }
            });
        }
    }
}
