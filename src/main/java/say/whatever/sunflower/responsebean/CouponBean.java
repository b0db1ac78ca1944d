/*
 * Coupon list response that Gson fills from JSON and that can also be written to and read from an
 * Android Parcel. Parceling nests three levels: CouponBean writes its DataEntity with
 * writeParcelable, DataEntity writes its coupon list with writeTypedList, and each coupon writes
 * its seven fields in a fixed order. Each protected Parcel constructor reads back in exactly the
 * order the matching writeToParcel writes, so the two sides have to change together. Only data is
 * written; nothing inherited from BaseResponseBean goes into the parcel.
 */
package say.whatever.sunflower.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponBean extends BaseResponseBean implements Parcelable {

    @SerializedName("data")
    public DataEntity data;

    /**
     * The only constructor takes a Parcel, so Gson creates instances without calling any
     * constructor.
     */
    protected CouponBean(Parcel in) {
        // Reads back the single object writeToParcel writes; if data was null when written, it
        // comes back null.
        data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags through so the nested writes see the same parcelable flags.
        dest.writeParcelable(this.data, flags);
    }

    public static class DataEntity implements Parcelable {

        @SerializedName("coupon_info_list")
        public ArrayList<CouponInfoListEntity> couponInfoList;

        protected DataEntity(Parcel in) {
            // Rebuilds the list with the coupon CREATOR; if a null list was written, this returns
            // null, so couponInfoList can still be null after a round trip.
            couponInfoList = in.createTypedArrayList(CouponInfoListEntity.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the list length and then each coupon through its own writeToParcel, the
            // layout createTypedArrayList expects.
            dest.writeTypedList(this.couponInfoList);
        }

        /**
         * Android looks up this static CREATOR to rebuild DataEntity; readParcelable in CouponBean
         * depends on it.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        /**
         * One coupon: parsed by Gson and parceled field by field.
         */
        public static class CouponInfoListEntity implements Parcelable {
            @SerializedName("kind")
            public int kind;
            @SerializedName("name")
            public String name;
            @SerializedName("money")
            public int money;
            @SerializedName("is_used")
            public int isUsed;
            @SerializedName("coupon_id")
            public int couponId;
            @SerializedName("exp_time")
            public int expTime;
            @SerializedName("condition_money")
            public int conditionMoney;

            /**
             * Reads kind, name, money, isUsed, couponId, expTime and conditionMoney in the write
             * order; swapping two int reads would silently mix values, and moving the name read
             * would misalign every read after it.
             */
            protected CouponInfoListEntity(Parcel in) {
                kind = in.readInt();
                name = in.readString();
                money = in.readInt();
                isUsed = in.readInt();
                couponId = in.readInt();
                expTime = in.readInt();
                conditionMoney = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This sequence must stay identical to the reads in the Parcel constructor.
                dest.writeInt(kind);
                dest.writeString(name);
                dest.writeInt(money);
                dest.writeInt(isUsed);
                dest.writeInt(couponId);
                dest.writeInt(expTime);
                dest.writeInt(conditionMoney);
            }

            /**
             * Used by createTypedArrayList in DataEntity to rebuild each coupon.
             */
            public static final Creator<CouponInfoListEntity> CREATOR = new Creator<CouponInfoListEntity>() {
                @Override
                public CouponInfoListEntity createFromParcel(Parcel in) {
                    return new CouponInfoListEntity(in);
                }

                @Override
                public CouponInfoListEntity[] newArray(int size) {
                    return new CouponInfoListEntity[size];
                }
            };
        }
    }

    /**
     * Top-level CREATOR needed to read a CouponBean back from a Parcel; it calls the protected
     * Parcel constructor.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel in) {
            return new CouponBean(in);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };
}
