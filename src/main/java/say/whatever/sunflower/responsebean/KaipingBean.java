/*
 * Parses a "data" object into DataBean through Gson. It holds an image URL, a jump URL, begin and
 * end times, and three integer ids. DataBean's getters and setters keep the underscore field
 * names, so callers use names such as getImage_url(). The outer bean's accessors are placed above
 * the field they expose.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class KaipingBean extends BaseResponseBean {
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @SerializedName("data")
    private DataBean data;

    public static class DataBean {
        @SerializedName("image_url")
        private String image_url;
        @SerializedName("jump_url")
        private String jump_url;
        /**
         * begin_time and end_time are 32-bit ints, and nothing checks that the begin time comes
         * before the end time. A missing key reads as 0.
         */
        @SerializedName("begin_time")
        private int begin_time;
        @SerializedName("end_time")
        private int end_time;
        @SerializedName("business_id")
        private int business_id;
        @SerializedName("ad_id")
        private int ad_id;
        /**
         * jump_type is kept as a raw int with no allowed set of values checked here, and 0 is also
         * what an absent key gives.
         */
        @SerializedName("jump_type")
        private int jump_type;

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public int getAd_id() {
            return ad_id;
        }

        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }

        public int getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(int business_id) {
            this.business_id = business_id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public int getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(int begin_time) {
            this.begin_time = begin_time;
        }
    }
}
