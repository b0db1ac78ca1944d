/*
 * Gson target for a red packet result whose DataEntity and nested RewardInfoEntity can also travel
 * through an Android Parcel. DataEntity writes its reward info as a nested Parcelable. Each Parcel
 * constructor reads its fields back in the order writeToParcel wrote them, and Android rebuilds
 * instances through the static CREATOR fields.
 */
package say.whatever.sunflower.responsebean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Result of opening a red packet (reward/draw_reward). DataEntity is Parcelable because the
 * dialog passes it to RedPacketDetailActivity as the "redPacketDetail" extra. reward is in fen
 * (the detail screen divides by 100).
 */
public class RedPacketDetailBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity implements Parcelable {

        @SerializedName("reward_info")
        public RewardInfoEntity rewardInfo;

        protected DataEntity(Parcel in) {
            // The class loader lets the parcel find RewardInfoEntity, and a null rewardInfo that
            // was written comes back as null.
            rewardInfo = in.readParcelable(RewardInfoEntity.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the nested object together with its class name, which the constructor's
            // readParcelable relies on.
            dest.writeParcelable(rewardInfo, flags);
        }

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

        public static class RewardInfoEntity implements Parcelable {

            @SerializedName("desc")
            public String desc;
            /**
             * Travels through the parcel as a double, so it reaches the receiving screen without
             * losing precision.
             */
            @SerializedName("reward")
            public double reward;

            protected RewardInfoEntity(Parcel in) {
                // Must mirror writeToParcel, desc first and then reward; changing the order on
                // only one side would misread the stream.
                desc = in.readString();
                reward = in.readDouble();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(desc);
                dest.writeDouble(reward);
            }

            public static final Creator<RewardInfoEntity> CREATOR = new Creator<RewardInfoEntity>() {
                @Override
                public RewardInfoEntity createFromParcel(Parcel in) {
                    return new RewardInfoEntity(in);
                }

                @Override
                public RewardInfoEntity[] newArray(int size) {
                    return new RewardInfoEntity[size];
                }
            };
        }
    }
}
