/*
 * Carries the data of one merchant onboarding record as a flat mutable object: identity, contact
 * and address details, licence, organization-code, tax and bank data, review status and step.
 * Every field has a getter and setter pair, and each setter stores its argument as given without
 * checking or converting it, so any validation belongs to the callers. Unset int fields read as 0
 * and unset String fields as null, so a number that was never set cannot be told apart from an
 * explicit 0. Dates, coordinates, ids and the rate are all kept as Strings, so parsing them is up
 * to the code that reads them.
 */
package com.elvera.yunlianshangjia.entity;

/**
 * 入驻信息
 */

public class ShopInEntity {
    /**
     * Kept as a String, unlike the int uuid of ShopInfoDataEntity and ShopSortEntity, so values
     * moving between these classes need an explicit conversion.
     */
    private String uuid;

    //登录id
    private int user_id;
    //商户类型
    private int shop_type;
    //商户名称
    private String shop_name;
    //商户电话
    private String shop_tel;
    //员工人数
    private int employee_number;
    //区域id
    private String area_id;
    //区域名称
    private String area_name;
    //商户地址
    private String shop_address;
    //法人姓名
    private String shop_legalperson;
    //注册资本
    private int shop_capital;
    //联系人
    private String shop_contact;
    //联系人电话
    private String shop_contact_tel;
    //logo
    private int shop_logo;
    //邮箱
    private String shop_email;
    //审核状态
    private int shop_status;
    /*审核通过时间*/
    private String verify_time;
    //通信登记号
    private String shop_cpp;
    //商户主营范围
    private String shop_main_type_id;
    /**
     * Paired with shop_main_type_id, and both are Strings; nothing here keeps the name in step
     * with the id, so a caller that changes one must set the other as well.
     */
    private String shop_main_type_name;
    //商户信用
    private int shop_sincerity;
    //经营范围
    private String shop_scope;
    //是否是银联商务
    private int is_ylsj;
    //经度
    private String Stringitude ;
    /*纬度*/
    private String latitude ;
    //环境图
    private String environ_image ;
    /*营业时间*/
    private String business_time;

    //法人或负责人身份证
    private String id_card;

//营业执照
    //营业执照号码
    private String licence_no;
    //登记机关名称
    private String licence_area_name;
    //营业期限
    private String licence_time;
    //营业执照照片
    private String licnce_image;

//组织机构代码证
    //组织机构代码证号
    private String organization;
    //组织机构代码证照片
    private String organization_image;

//银联商务添加
    //结算银行
    private String bank_name ;
    //银行账号
    private String bank_account ;
    //开户人
    private String bank_account_holder;
    //支行信息
    private String bank_subbranch ;
    //银行图片
    private String bank_image ;
    //税务登记证
    private String tax_reg;
    //纳税人识别号
    private String taxpayer ;
    //税务登记证图片
    private String tax_image ;
    //费率
    private String ratepay ;
    //入驻步骤
    private int shop_step ;
    /*添加时间*/
    private String create_time ;

    public String getBank_account_holder() {
        return bank_account_holder;
    }

    public void setBank_account_holder(String bank_account_holder) {
        this.bank_account_holder = bank_account_holder;
    }

    public String getLicence_time() {
        return licence_time;
    }

    public void setLicence_time(String licence_time) {
        this.licence_time = licence_time;
    }

    /**
     * shop_step defaults to 0 until set, and no range is enforced, so any int value is stored as
     * given.
     */
    public int getShop_step() {
        return shop_step;
    }

    public void setShop_step(int shop_step) {
        this.shop_step = shop_step;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_tel() {
        return shop_tel;
    }

    public void setShop_tel(String shop_tel) {
        this.shop_tel = shop_tel;
    }

    public int getEmployee_number() {
        return employee_number;
    }

    public void setEmployee_number(int employee_number) {
        this.employee_number = employee_number;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getShop_legalperson() {
        return shop_legalperson;
    }

    public void setShop_legalperson(String shop_legalperson) {
        this.shop_legalperson = shop_legalperson;
    }

    /**
     * shop_capital is an int, so it cannot hold fractions or values above 2147483647; a caller
     * converting a decimal or larger figure must decide how it fits into an int.
     */
    public int getShop_capital() {
        return shop_capital;
    }

    public void setShop_capital(int shop_capital) {
        this.shop_capital = shop_capital;
    }

    public String getShop_contact() {
        return shop_contact;
    }

    public void setShop_contact(String shop_contact) {
        this.shop_contact = shop_contact;
    }

    public String getShop_contact_tel() {
        return shop_contact_tel;
    }

    public void setShop_contact_tel(String shop_contact_tel) {
        this.shop_contact_tel = shop_contact_tel;
    }

    /**
     * shop_logo is an int, while the other image fields (environ_image, licnce_image,
     * organization_image, bank_image, tax_image) are Strings, so logo values are not
     * interchangeable with them.
     */
    public int getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(int shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getShop_email() {
        return shop_email;
    }

    public void setShop_email(String shop_email) {
        this.shop_email = shop_email;
    }

    /**
     * shop_status is a bare int with no named constants in this class, so the meaning of its
     * values depends on the code that sets and reads it.
     */
    public int getShop_status() {
        return shop_status;
    }

    public void setShop_status(int shop_status) {
        this.shop_status = shop_status;
    }

    public String getShop_cpp() {
        return shop_cpp;
    }

    public void setShop_cpp(String shop_cpp) {
        this.shop_cpp = shop_cpp;
    }

    public String getShop_main_type_id() {
        return shop_main_type_id;
    }

    public void setShop_main_type_id(String shop_main_type_id) {
        this.shop_main_type_id = shop_main_type_id;
    }

    public int getShop_sincerity() {
        return shop_sincerity;
    }

    public void setShop_sincerity(int shop_sincerity) {
        this.shop_sincerity = shop_sincerity;
    }

    public String getShop_main_type_name() {
        return shop_main_type_name;
    }

    public void setShop_main_type_name(String shop_main_type_name) {
        this.shop_main_type_name = shop_main_type_name;
    }

    /**
     * is_ylsj is an int rather than a boolean, so callers compare it against numeric values, and a
     * record where it was never set reads 0.
     */
    public int getIs_ylsj() {
        return is_ylsj;
    }

    public void setIs_ylsj(int is_ylsj) {
        this.is_ylsj = is_ylsj;
    }

    /**
     * licence_no, licence_area_name, licence_time and licnce_image describe one licence but are
     * set separately, so a partial update can leave them mixed.
     */
    public String getLicence_no() {
        return licence_no;
    }

    public void setLicence_no(String licence_no) {
        this.licence_no = licence_no;
    }

    public String getLicence_area_name() {
        return licence_area_name;
    }

    public void setLicence_area_name(String licence_area_name) {
        this.licence_area_name = licence_area_name;
    }

    public String getShop_scope() {
        return shop_scope;
    }

    public void setShop_scope(String shop_scope) {
        this.shop_scope = shop_scope;
    }

    public String getLicnce_image() {
        return licnce_image;
    }

    public void setLicnce_image(String licnce_image) {
        this.licnce_image = licnce_image;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getOrganization_image() {
        return organization_image;
    }

    public void setOrganization_image(String organization_image) {
        this.organization_image = organization_image;
    }

    /**
     * ratepay is a String; turning it into a number, and handling null when it was never set, is
     * left to the caller.
     */
    public String getRatepay() {
        return ratepay;
    }

    public void setRatepay(String ratepay) {
        this.ratepay = ratepay;
    }

    /**
     * The bank fields are independent Strings; keeping bank_account as text preserves leading
     * zeros that a numeric type would drop, for example "0012" would become 12.
     */
    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getBank_subbranch() {
        return bank_subbranch;
    }

    public void setBank_subbranch(String bank_subbranch) {
        this.bank_subbranch = bank_subbranch;
    }

    public String getBank_image() {
        return bank_image;
    }

    public void setBank_image(String bank_image) {
        this.bank_image = bank_image;
    }

    public String getTax_reg() {
        return tax_reg;
    }

    public void setTax_reg(String tax_reg) {
        this.tax_reg = tax_reg;
    }

    public String getTaxpayer() {
        return taxpayer;
    }

    public void setTaxpayer(String taxpayer) {
        this.taxpayer = taxpayer;
    }

    public String getTax_image() {
        return tax_image;
    }

    public void setTax_image(String tax_image) {
        this.tax_image = tax_image;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    /**
     * verify_time and create_time are plain Strings with no enforced format, so comparing or
     * sorting them as text only gives time order if every writer uses the same layout.
     */
    public String getVerify_time() {
        return verify_time;
    }

    public void setVerify_time(String verify_time) {
        this.verify_time = verify_time;
    }

    /**
     * The field name begins with a capital S, whereas JavaBeans rules derive the property name
     * stringitude from getStringitude and setStringitude, so tools that match by field name and
     * tools that match by accessor name see different spellings.
     */
    public String getStringitude() {
        return Stringitude;
    }

    public void setStringitude(String Stringitude) {
        this.Stringitude = Stringitude;
    }

    /**
     * latitude and Stringitude are separate Strings set independently; nothing checks that they
     * are numeric or that both are present.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getEnviron_image() {
        return environ_image;
    }

    public void setEnviron_image(String environ_image) {
        this.environ_image = environ_image;
    }

    /**
     * level_id and three_in_one are declared at the end of the class, after these accessors; Java
     * resolves fields regardless of where they are declared, so moving them changes nothing.
     */
    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    /**
     * three_in_one is an int flag that defaults to 0 and is stored as given without a range check.
     */
    public int getThree_in_one() {
        return three_in_one;
    }

    public void setThree_in_one(int three_in_one) {
        this.three_in_one = three_in_one;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    //等级id
    private String level_id ;
    //是否是三合一
    private int three_in_one ;
}
