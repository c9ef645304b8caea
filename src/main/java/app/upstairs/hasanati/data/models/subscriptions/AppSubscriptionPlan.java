/*
 * Holds a subscription plan and moves it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor share one positional layout: each nullable number or date gets a
 * presence byte first, each Boolean is one byte, and strings are written directly, so both must
 * list fields in the same order. planPrice applies any active discount, getCheapestPlan and
 * getPlanById search a list of plans, and getProduct matches a plan to billing SkuDetails by the
 * id that getSKU builds.
 */
package app.upstairs.hasanati.data.models.subscriptions;

import android.os.Parcel;
import android.os.Parcelable;

import app.upstairs.hasanati.data.models.activities.Media;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString that the helpers below
 * call, such as getPrice_usd and getDiscount_active.
 */
@Data
public class AppSubscriptionPlan implements Parcelable {
    private Integer id;
    private Integer image_media_id;
    private String plan_name;
    private String description;
    private Double price_usd;
    private Integer validity_value;
    private String validity_unit;
    private Boolean is_enabled;
    private Integer subscribable_id;
    private String subscribable_type;
    private Integer app_client_id;
    private Boolean share_users_limit;
    private Integer subscriptions_limit;
    private Date expires_on;
    private Double discount_value;
    private String discount_unit;
    private Integer discount_active;
    private Date created_at;
    private Date updated_at;
    /**
     * Raw list; the Parcel constructor reads its elements with the Price class loader, but no
     * element type is enforced.
     */
    private ArrayList prices;
    private Media image_media;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a presence byte of 0 means the
     * field was null and nothing else follows for it.
     */
    protected AppSubscriptionPlan(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            image_media_id = null;
        } else {
            image_media_id = in.readInt();
        }
        plan_name = in.readString();
        description = in.readString();
        if (in.readByte() == 0) {
            price_usd = null;
        } else {
            price_usd = in.readDouble();
        }
        if (in.readByte() == 0) {
            validity_value = null;
        } else {
            validity_value = in.readInt();
        }
        validity_unit = in.readString();
        byte tmpIs_enabled = in.readByte();
        // 0 is null and 1 is true; any other value, which is 2 when written here, is false.
        is_enabled = tmpIs_enabled == 0 ? null : tmpIs_enabled == 1;
        if (in.readByte() == 0) {
            subscribable_id = null;
        } else {
            subscribable_id = in.readInt();
        }
        subscribable_type = in.readString();
        if (in.readByte() == 0) {
            app_client_id = null;
        } else {
            app_client_id = in.readInt();
        }
        byte tmpShare_users_limit = in.readByte();
        share_users_limit = tmpShare_users_limit == 0 ? null : tmpShare_users_limit == 1;
        if (in.readByte() == 0) {
            subscriptions_limit = null;
        } else {
            subscriptions_limit = in.readInt();
        }
        if (in.readByte() == 0) {
            expires_on = null;
        } else {
            // Dates travel as epoch milliseconds from getTime.
            expires_on = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            discount_value = null;
        } else {
            discount_value = in.readDouble();
        }
        discount_unit = in.readString();
        if (in.readByte() == 0) {
            discount_active = null;
        } else {
            discount_active = in.readInt();
        }
        if (in.readByte() == 0) {
            created_at = null;
        } else {
            created_at = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            updated_at = null;
        } else {
            updated_at = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            prices = null;
        } else {
            // Paired with writeList on the writing side.
            prices = in.readArrayList(Price.class.getClassLoader());
        }
        if (in.readByte() == 0) {
            image_media = null;
        } else {
            image_media = in.readParcelable(Media.class.getClassLoader());
        }
    }

    // Store product id: subscribable type joined with the plan id
    public String getSKU(){
        // For example, type "course" and id 7 give "course_7"; a null id or type appears as the
        // text "null".
        return this.getSubscribable_type() + "_" + this.getId();
    }

    /**
     * Returns the first product whose SKU equals getSKU, or null when none matches; products must
     * not be null, since the loop iterates it directly.
     */
    public SkuDetails getProduct(List<SkuDetails> products){
        SkuDetails planProduct = null;
        for(SkuDetails product : products){
            if(product.getSku().equals(this.getSKU())){
                planProduct = product;
                break;
            }
        }
        return planProduct;
    }

    /**
     * Changes the base price only when discount_active is exactly 1: "alternative_price" replaces
     * it with discount_value, "percentage" subtracts that share, and any other unit keeps it, so
     * 10.0 at 20 percent gives 8.0. Null price_usd or discount_active, or a null unit while
     * active, throws NullPointerException on unboxing or the switch.
     */
    public double planPrice(){
        double price = this.getPrice_usd();
        if(this.getDiscount_active() == 1){
            switch (this.getDiscount_unit()){
                case "alternative_price":
                    price = this.getDiscount_value();
                    break;
                case "percentage":
                    price -= (price * this.getDiscount_value() / 100);
                    break;
            }
        }

        return price;
    }

    /**
     * Only plans with a null app_client_id are candidates, and the bound starts at the first
     * plan's price. Because the test is <=, a later candidate with an equal price replaces an
     * earlier one. Returns null for a null or empty list, or when no candidate passes.
     */
    public static AppSubscriptionPlan getCheapestPlan(ArrayList<AppSubscriptionPlan> plans){
        if(plans == null || plans.isEmpty()) return null;
        double minPrice = plans.get(0).planPrice();
        AppSubscriptionPlan cheapestPlan = null;
        for(AppSubscriptionPlan plan : plans){
            if(plan.getApp_client_id() == null && plan.planPrice() <= minPrice){
                minPrice = plan.planPrice();
                cheapestPlan = plan;
            }
        }
        return cheapestPlan;
    }

    /**
     * Returns the first plan whose id equals the given value, or null; each visited id is unboxed,
     * so a null id throws NullPointerException.
     */
    public static AppSubscriptionPlan getPlanById(int id, ArrayList<AppSubscriptionPlan> plans){
        if(plans == null || plans.isEmpty()) return null;
        for(AppSubscriptionPlan plan : plans){
            if(plan.getId() == id)
                return plan;
        }
        return null;
    }

    /**
     * Required by Parcelable so the system can rebuild plans, and arrays of them, from a Parcel.
     */
    public static final Creator<AppSubscriptionPlan> CREATOR = new Creator<AppSubscriptionPlan>() {
        @Override
        public AppSubscriptionPlan createFromParcel(Parcel in) {
            return new AppSubscriptionPlan(in);
        }

        @Override
        public AppSubscriptionPlan[] newArray(int size) {
            return new AppSubscriptionPlan[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (image_media_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(image_media_id);
        }
        dest.writeString(plan_name);
        dest.writeString(description);
        if (price_usd == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(price_usd);
        }
        if (validity_value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(validity_value);
        }
        dest.writeString(validity_unit);
        // Null is 0, true is 1 and false is 2, so the reader can tell null from false.
        dest.writeByte((byte) (is_enabled == null ? 0 : is_enabled ? 1 : 2));
        if (subscribable_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(subscribable_id);
        }
        dest.writeString(subscribable_type);
        if (app_client_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(app_client_id);
        }
        dest.writeByte((byte) (share_users_limit == null ? 0 : share_users_limit ? 1 : 2));
        if (subscriptions_limit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(subscriptions_limit);
        }
        if (expires_on == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(expires_on.getTime());
        }
        if (discount_value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(discount_value);
        }
        dest.writeString(discount_unit);
        if (discount_active == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(discount_active);
        }
        if (created_at == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(created_at.getTime());
        }
        if (updated_at == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(updated_at.getTime());
        }
        if (prices == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList writes each element by its runtime type.
            dest.writeList(prices);
        }
        if (image_media == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeParcelable(image_media, flags);
        }
    }
}
