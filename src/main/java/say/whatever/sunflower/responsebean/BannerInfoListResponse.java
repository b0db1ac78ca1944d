package say.whatever.sunflower.responsebean;

import java.util.List;

/**
 * Banner list of the dubbing page (LoginService.getBannerInfoList): each banner has an image and
 * the elements it links to, whose names serve as titles. Unlike
 * GetCourseBannerInfoListResponseBean, the image key is strBannerImage and elements are listed.
 */
public class BannerInfoListResponse extends BaseResponseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<BannerInfoList> bannerInfoList;

        public List<BannerInfoList> getBannerInfoList() {
            return bannerInfoList;
        }

        public static class BannerInfoList {

            private String strBannerImage;
            private List<ElementList> elementList;

            public String getStrBannerImage() {
                return strBannerImage;
            }

            public List<ElementList> getElementList() {
                return elementList;
            }

            public static class ElementList {

                private String strName;

                public String getStrName() {
                    return strName;
                }
            }
        }
    }
}
