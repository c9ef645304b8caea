/*
 * Lists saved card payment profiles in a RecyclerView, showing each profile's email, a masked card
 * number, and a brand logo or brand text. Tapping a row posts a new PaytabsPaymentProfile, built
 * from that profile's email, password and token, as a sticky EventBus event, so a subscriber that
 * registers later still receives the latest selection. The adapter reads the list passed to the
 * constructor directly and keeps no other state.
 */
package app.upstairs.hasanati.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.data.models.responses.PaytabsPaymentProfile;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserPaymentProfileAdapter extends RecyclerView.Adapter<UserPaymentProfileAdapter.ViewHolder> {
    private List<PaytabsPaymentProfile> paymentProfiles;

    public UserPaymentProfileAdapter(Context context, List<PaytabsPaymentProfile> paymentProfileList) {
        paymentProfiles = paymentProfileList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_payment_profile_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Ids equal positions, so an item's id changes if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are reused, so both brand views are reset before the switch decides which one to
        // show.
        holder.cardTypeTv.setVisibility(View.GONE);
        holder.cardTypeIv.setVisibility(View.VISIBLE);
        holder.customerEmail.setText(paymentProfiles.get(position).getPt_customer_email());
        // Only the last four digits are shown; for example "1234" becomes "**** **** **** 1234".
        holder.customerCardNum.setText("**** **** **** " + paymentProfiles.get(position).getLast_4_digits());
        // The brand is matched case-insensitively by uppercasing it first, so "visa" selects the
        // Visa logo. getCard_brand must not return null.
        switch (paymentProfiles.get(position).getCard_brand().toUpperCase()) {
            case "MASTERCARD":
                holder.cardTypeIv.setImageResource(R.drawable.mastercard_logo);
                break;
            case "VISA":
                holder.cardTypeIv.setImageResource(R.drawable.visa_logo);
                break;
            default:
                // The logo is hidden here; it is made visible again at the start of each bind.
                holder.cardTypeIv.setVisibility(View.GONE);
                holder.cardTypeTv.setVisibility(View.VISIBLE);
                // Unknown brands show the brand text as stored, not uppercased.
                holder.cardTypeTv.setText(paymentProfiles.get(position).getCard_brand());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound.
                PaytabsPaymentProfile paymentProfile = paymentProfiles.get(position);
                EventBus.getDefault().postSticky(new PaytabsPaymentProfile(paymentProfile.getPt_customer_email(),
                        paymentProfile.getPt_customer_password(), paymentProfile.getPt_token()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return paymentProfiles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView customerEmail, customerCardNum, cardTypeTv;
        private ImageView cardTypeIv;

        public ViewHolder(View itemView) {
            super(itemView);

            customerEmail = itemView.findViewById(R.id.customer_email);
            customerCardNum = itemView.findViewById(R.id.card_number);
            cardTypeIv = itemView.findViewById(R.id.card_type_iv);
            cardTypeTv = itemView.findViewById(R.id.card_type_tv);
        }
    }
}
