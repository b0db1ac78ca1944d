/*
 * Plain holder of a delivery address for an award. Each field has a getter and a setter with no
 * checks, so a field reads null, or 0 for the two int ids, until it is set.
 */
package say.whatever.sunflower.bean;

/**
 * Delivery address for a physical award, filled step by step on the address screen and sent with
 * RetrofitUtil.sendAddressInfo.
 */
public class Address {

    /**
     * The user and award ids are ints, while awardUniqueId is text. Both kinds of id are kept side
     * by side.
     */
    private int userId;
    private int awardId;
    private String awardUniqueId;
    private String cellphoneNo;
    /**
     * The four region levels are separate fields, and setting one leaves the others as they were.
     */
    private String country;
    private String province;
    private String city;
    private String county;
    private String detailAddress;
    private String contact;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAwardId() {
        return awardId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public String getAwardUniqueId() {
        return awardUniqueId;
    }

    public void setAwardUniqueId(String awardUniqueId) {
        this.awardUniqueId = awardUniqueId;
    }

    /**
     * Returned exactly as set. No number format is enforced here.
     */
    public String getCellphoneNo() {
        return cellphoneNo;
    }

    public void setCellphoneNo(String cellphoneNo) {
        this.cellphoneNo = cellphoneNo;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    /**
     * Free text for the street part, stored alongside the region fields rather than joined with
     * them.
     */
    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
