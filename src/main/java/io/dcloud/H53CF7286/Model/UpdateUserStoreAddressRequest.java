/*
 * Carries a wide set of text fields about a user and a store address: account fields, personal
 * details, address codes and names, contact details, landmark data and push-people data. Each
 * field is read by a getter and written by a setter that returns this. Every field is a String,
 * even age and weight, so this class does no number parsing or range check. A caller builds one
 * instance by chaining setters, and any field it never sets stays null.
 */
package io.dcloud.H53CF7286.Model;

public class UpdateUserStoreAddressRequest extends BaseModel {
    /**
     * Each field starts null and stays null until its setter runs; none of the setters fills in a
     * default.
     */
    private String userId;
    private String userName;
    /**
     * The password is kept exactly as passed in; this class does not hash or mask it.
     */
    private String password;
    private String email;
    private String phone;
    private String chinaName;
    private String telephone;
    private String qq;
    private String sex;
    private String petName;
    /**
     * age and weight are Strings, so a value such as "30" passes through unchanged and a
     * non-numeric value is not rejected here.
     */
    private String age;
    private String headPortrait;
    /**
     * The field is spelled idCard, while its getter and setter use Idcard, so tools that read bean
     * properties by method name see idcard and tools that read fields directly see idCard.
     */
    private String idCard;
    private String weight;
    private String address;
    private String plamId;
    private String deviceToken;
    private String roleName;
    /**
     * The fields from addressCode to isReceipt are independent Strings; setting one neither fills
     * nor clears another, so the caller keeps a code and its name consistent.
     */
    private String addressCode;
    private String addressName;
    private String addressType;
    private String addressAbbreviation;
    private String lineName;
    private String clearingPeople;
    private String detailedAddress;
    private String contactPerson;
    private String contactPhone;
    /**
     * isReceipt is text, not a boolean, so its allowed values are whatever the caller sets.
     */
    private String isReceipt;
    private String landmarkAddress;
    private String landmarkCategoryName;
    /**
     * Landmark category name and coding are separate fields, and nothing here ties one to the
     * other.
     */
    private String landmarkCategoryCoding;
    private String pushPeopleName;
    private String pushPeopleCode;
    private String pushPeoplePhone;
    /**
     * pushPeopleCode and pushPeopleCoding are two distinct fields; setting one leaves the other
     * unchanged.
     */
    private String pushPeopleCoding;
    private String businessLicense;

    public String getUserId() {
        return userId;
    }

    /**
     * Each setter assigns its argument and returns this, so, for example, new
     * UpdateUserStoreAddressRequest().setUserId("7").setAddressCode("A1") builds one request in
     * one expression.
     */
    public UpdateUserStoreAddressRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public UpdateUserStoreAddressRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Passing null clears a password set earlier, since every setter here assigns without a check.
     */
    public UpdateUserStoreAddressRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public UpdateUserStoreAddressRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public UpdateUserStoreAddressRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getChinaName() {
        return chinaName;
    }

    public UpdateUserStoreAddressRequest setChinaName(String chinaName) {
        this.chinaName = chinaName;
        return this;
    }

    public String getTelephone() {
        return telephone;
    }

    public UpdateUserStoreAddressRequest setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public String getQq() {
        return qq;
    }

    public UpdateUserStoreAddressRequest setQq(String qq) {
        this.qq = qq;
        return this;
    }

    public String getSex() {
        return sex;
    }

    public UpdateUserStoreAddressRequest setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public String getPetName() {
        return petName;
    }

    public UpdateUserStoreAddressRequest setPetName(String petName) {
        this.petName = petName;
        return this;
    }

    public String getAge() {
        return age;
    }

    public UpdateUserStoreAddressRequest setAge(String age) {
        this.age = age;
        return this;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public UpdateUserStoreAddressRequest setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
        return this;
    }

    /**
     * Reads the idCard field through a method spelled with a lower-case c.
     */
    public String getIdcard() {
        return idCard;
    }

    /**
     * The parameter is named idcard but is written to idCard; this is the only accessor pair here
     * whose name differs from its field.
     */
    public UpdateUserStoreAddressRequest setIdcard(String idcard) {
        this.idCard = idcard;
        return this;
    }

    public String getWeight() {
        return weight;
    }

    public UpdateUserStoreAddressRequest setWeight(String weight) {
        this.weight = weight;
        return this;
    }

    public String getAddress() {
        return address;
    }

    /**
     * address is separate from detailedAddress and landmarkAddress; setting it leaves those two as
     * they were.
     */
    public UpdateUserStoreAddressRequest setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getPlamId() {
        return plamId;
    }

    public UpdateUserStoreAddressRequest setPlamId(String plamId) {
        this.plamId = plamId;
        return this;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    /**
     * The device token is held as given; its format is not checked.
     */
    public UpdateUserStoreAddressRequest setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public UpdateUserStoreAddressRequest setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public UpdateUserStoreAddressRequest setAddressCode(String addressCode) {
        this.addressCode = addressCode;
        return this;
    }

    public String getAddressName() {
        return addressName;
    }

    public UpdateUserStoreAddressRequest setAddressName(String addressName) {
        this.addressName = addressName;
        return this;
    }

    public String getAddressType() {
        return addressType;
    }

    public UpdateUserStoreAddressRequest setAddressType(String addressType) {
        this.addressType = addressType;
        return this;
    }

    public String getAddressAbbreviation() {
        return addressAbbreviation;
    }

    public UpdateUserStoreAddressRequest setAddressAbbreviation(String addressAbbreviation) {
        this.addressAbbreviation = addressAbbreviation;
        return this;
    }

    public String getLineName() {
        return lineName;
    }

    public UpdateUserStoreAddressRequest setLineName(String lineName) {
        this.lineName = lineName;
        return this;
    }

    public String getClearingPeople() {
        return clearingPeople;
    }

    public UpdateUserStoreAddressRequest setClearingPeople(String clearingPeople) {
        this.clearingPeople = clearingPeople;
        return this;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public UpdateUserStoreAddressRequest setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
        return this;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public UpdateUserStoreAddressRequest setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
        return this;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public UpdateUserStoreAddressRequest setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        return this;
    }

    public String getIsReceipt() {
        return isReceipt;
    }

    /**
     * Accepts any text, because isReceipt has no fixed set of values in this class.
     */
    public UpdateUserStoreAddressRequest setIsReceipt(String isReceipt) {
        this.isReceipt = isReceipt;
        return this;
    }

    public String getLandmarkAddress() {
        return landmarkAddress;
    }

    public UpdateUserStoreAddressRequest setLandmarkAddress(String landmarkAddress) {
        this.landmarkAddress = landmarkAddress;
        return this;
    }

    public String getLandmarkCategoryName() {
        return landmarkCategoryName;
    }

    public UpdateUserStoreAddressRequest setLandmarkCategoryName(String landmarkCategoryName) {
        this.landmarkCategoryName = landmarkCategoryName;
        return this;
    }

    public String getLandmarkCategoryCoding() {
        return landmarkCategoryCoding;
    }

    public UpdateUserStoreAddressRequest setLandmarkCategoryCoding(String landmarkCategoryCoding) {
        this.landmarkCategoryCoding = landmarkCategoryCoding;
        return this;
    }

    public String getPushPeopleName() {
        return pushPeopleName;
    }

    public UpdateUserStoreAddressRequest setPushPeopleName(String pushPeopleName) {
        this.pushPeopleName = pushPeopleName;
        return this;
    }

    public String getPushPeopleCode() {
        return pushPeopleCode;
    }

    public UpdateUserStoreAddressRequest setPushPeopleCode(String pushPeopleCode) {
        this.pushPeopleCode = pushPeopleCode;
        return this;
    }

    public String getPushPeoplePhone() {
        return pushPeoplePhone;
    }

    public UpdateUserStoreAddressRequest setPushPeoplePhone(String pushPeoplePhone) {
        this.pushPeoplePhone = pushPeoplePhone;
        return this;
    }

    public String getPushPeopleCoding() {
        return pushPeopleCoding;
    }

    /**
     * Writes pushPeopleCoding only; pushPeopleCode keeps its own value.
     */
    public UpdateUserStoreAddressRequest setPushPeopleCoding(String pushPeopleCoding) {
        this.pushPeopleCoding = pushPeopleCoding;
        return this;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    /**
     * The order of setter calls does not matter, because each one touches only its own field.
     */
    public UpdateUserStoreAddressRequest setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
        return this;
    }
}
