/*
 * Holds one user's account, contact, address, landmark, push-contact, points and coupon values as
 * a flat set of private fields, each reached only through its own getter and a setter that returns
 * this. No method reads or changes any field but its own, so the accessors share no state and need
 * no call order. Values are whatever the setters or a field-based deserializer last wrote. Nothing
 * is derived, validated or defaulted, except that couponNumber starts at the primitive zero.
 */
package io.dcloud.H53CF7286.Model;

/**
 * Profile model where most numeric fields are boxed and may be null. couponNumber is the
 * exception: as a primitive it can never be null.
 */
public class UserInfo extends BaseModel {
    /**
     * userId, sex, age and plamId are Integer here but String in UpdateUserStoreAddressRequest.
     * Parsing "abc" into one of them with Integer.valueOf throws NumberFormatException.
     */
    private Integer userId;
    /**
     * userName is stored unchanged, and nothing ties it to userId, so the two can disagree if they
     * are set separately.
     */
    private String userName;
    /**
     * getPassword returns this value unchanged, and nothing in the class hashes, masks or omits
     * it, so a field-based serializer includes it along with the rest.
     */
    private String password;
    private String email;
    /**
     * email, phone and telephone get no format check, so an empty string and null stay distinct,
     * and a value like "12ab" is stored as is.
     */
    private String phone;
    private String chinaName;
    private String telephone;
    private String qq;
    /**
     * sex accepts any Integer the caller passes, negative values included, and no range or code
     * list is enforced here.
     */
    private Integer sex;
    private String petName;
    private Integer age;
    private String headPortrait;
    /**
     * The field is lower-case idcard, unlike idCard in UpdateUserStoreAddressRequest. The accessor
     * names are the same in both classes.
     */
    private String idcard;
    /**
     * weight is a String, so arithmetic on it needs parsing first: Double.parseDouble("60") gives
     * 60.0, but "60kg" throws NumberFormatException.
     */
    private String weight;
    private String address;
    private Integer plamId;
    private String deviceToken;
    private String roleName;
    /**
     * addressCode, addressName, addressType and addressAbbreviation are independent fields, so
     * setting one never updates the others and keeping them in agreement is left to whoever calls
     * the setters.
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
     * isReceipt is text, not a boolean, so "0", "false" and "" are all non-null values here and
     * must be compared as strings.
     */
    private String isReceipt;
    private String landmarkAddress;
    private String landmarkCategoryName;
    private String landmarkCategoryCoding;
    /**
     * The four pushPeople fields are likewise independent strings, so replacing pushPeopleCode
     * leaves the earlier name, phone and coding as they were.
     */
    private String pushPeopleName;
    private String pushPeopleCode;
    private String pushPeoplePhone;
    private String pushPeopleCoding;
    /**
     * integral is Double here but Integer in SignModel. Moving 12.5 across with intValue() yields
     * 12, so the fraction is dropped unless rounded explicitly.
     */
    private Double integral;
    /**
     * As a primitive int, couponNumber reads 0 when never set. Absent and zero cannot be told
     * apart.
     */
    private int couponNumber;
    private String businessLicense;

    /**
     * Returns null when unset. Compare ids with equals rather than ==, since two Integer objects
     * holding 200 need not be the same instance, while values from -128 to 127 boxed through
     * Integer.valueOf are cached and can hide the mistake.
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     * Setters return this for chaining and store null as given. Unboxing a null Integer such as
     * sex or age throws NullPointerException.
     */
    public UserInfo setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public UserInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public UserInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public UserInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public UserInfo setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getChinaName() {
        return chinaName;
    }

    public UserInfo setChinaName(String chinaName) {
        this.chinaName = chinaName;
        return this;
    }

    public String getTelephone() {
        return telephone;
    }

    public UserInfo setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public String getQq() {
        return qq;
    }

    public UserInfo setQq(String qq) {
        this.qq = qq;
        return this;
    }

    /**
     * sex is an Integer here but a String in UpdateUserStoreAddressRequest.
     */
    public Integer getSex() {
        return sex;
    }

    public UserInfo setSex(Integer sex) {
        this.sex = sex;
        return this;
    }

    public String getPetName() {
        return petName;
    }

    public UserInfo setPetName(String petName) {
        this.petName = petName;
        return this;
    }

    /**
     * Returns null when unset, so a check such as getAge() > 18 throws NullPointerException unless
     * age was set.
     */
    public Integer getAge() {
        return age;
    }

    public UserInfo setAge(Integer age) {
        this.age = age;
        return this;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public UserInfo setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
        return this;
    }

    public String getIdcard() {
        return idcard;
    }

    /**
     * Writes the lower-case field idcard, and the getter reads that same field, so a value set
     * here always reads back.
     */
    public UserInfo setIdcard(String idcard) {
        this.idcard = idcard;
        return this;
    }

    public String getWeight() {
        return weight;
    }

    public UserInfo setWeight(String weight) {
        this.weight = weight;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public UserInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public Integer getPlamId() {
        return plamId;
    }

    /**
     * Stores the Integer as given, so passing null clears an earlier id rather than leaving it in
     * place.
     */
    public UserInfo setPlamId(Integer plamId) {
        this.plamId = plamId;
        return this;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public UserInfo setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public UserInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public UserInfo setAddressCode(String addressCode) {
        this.addressCode = addressCode;
        return this;
    }

    public String getAddressName() {
        return addressName;
    }

    public UserInfo setAddressName(String addressName) {
        this.addressName = addressName;
        return this;
    }

    public String getAddressType() {
        return addressType;
    }

    public UserInfo setAddressType(String addressType) {
        this.addressType = addressType;
        return this;
    }

    public String getAddressAbbreviation() {
        return addressAbbreviation;
    }

    public UserInfo setAddressAbbreviation(String addressAbbreviation) {
        this.addressAbbreviation = addressAbbreviation;
        return this;
    }

    public String getLineName() {
        return lineName;
    }

    public UserInfo setLineName(String lineName) {
        this.lineName = lineName;
        return this;
    }

    public String getClearingPeople() {
        return clearingPeople;
    }

    public UserInfo setClearingPeople(String clearingPeople) {
        this.clearingPeople = clearingPeople;
        return this;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public UserInfo setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
        return this;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public UserInfo setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
        return this;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public UserInfo setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
        return this;
    }

    public String getIsReceipt() {
        return isReceipt;
    }

    public UserInfo setIsReceipt(String isReceipt) {
        this.isReceipt = isReceipt;
        return this;
    }

    public String getLandmarkAddress() {
        return landmarkAddress;
    }

    public UserInfo setLandmarkAddress(String landmarkAddress) {
        this.landmarkAddress = landmarkAddress;
        return this;
    }

    public String getLandmarkCategoryName() {
        return landmarkCategoryName;
    }

    public UserInfo setLandmarkCategoryName(String landmarkCategoryName) {
        this.landmarkCategoryName = landmarkCategoryName;
        return this;
    }

    public String getLandmarkCategoryCoding() {
        return landmarkCategoryCoding;
    }

    public UserInfo setLandmarkCategoryCoding(String landmarkCategoryCoding) {
        this.landmarkCategoryCoding = landmarkCategoryCoding;
        return this;
    }

    public String getPushPeopleName() {
        return pushPeopleName;
    }

    public UserInfo setPushPeopleName(String pushPeopleName) {
        this.pushPeopleName = pushPeopleName;
        return this;
    }

    public String getPushPeopleCode() {
        return pushPeopleCode;
    }

    public UserInfo setPushPeopleCode(String pushPeopleCode) {
        this.pushPeopleCode = pushPeopleCode;
        return this;
    }

    public String getPushPeoplePhone() {
        return pushPeoplePhone;
    }

    public UserInfo setPushPeoplePhone(String pushPeoplePhone) {
        this.pushPeoplePhone = pushPeoplePhone;
        return this;
    }

    public String getPushPeopleCoding() {
        return pushPeopleCoding;
    }

    public UserInfo setPushPeopleCoding(String pushPeopleCoding) {
        this.pushPeopleCoding = pushPeopleCoding;
        return this;
    }

    /**
     * Returns null if integral was never set, and unboxing it into a double, as in double d =
     * getIntegral(), then throws NullPointerException.
     */
    public Double getIntegral() {
        return integral;
    }

    /**
     * Stores the Double as given with no rounding, so 12.345 stays 12.345, and negative or NaN
     * values are kept too.
     */
    public UserInfo setIntegral(Double integral) {
        this.integral = integral;
        return this;
    }

    /**
     * Returns a plain int, so arithmetic on it needs no null check, unlike getIntegral.
     */
    public int getCouponNumber() {
        return couponNumber;
    }

    /**
     * Takes a primitive int, so passing a null Integer throws NullPointerException during unboxing
     * at the call site, before this method runs.
     */
    public UserInfo setCouponNumber(int couponNumber) {
        this.couponNumber = couponNumber;
        return this;
    }

    /**
     * businessLicense is a String both here and in UpdateUserStoreAddressRequest, so it copies
     * between the two without conversion.
     */
    public String getBusinessLicense() {
        return businessLicense;
    }

    public UserInfo setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
        return this;
    }
}
