/*
 * Carries a seller's settle-in record as flat private fields with getters and setters: identity
 * and contact strings, numeric status and count fields, licence and organization details, and
 * image values. Each setter stores its argument as is, and nothing is computed or validated. Four
 * fields are typed Object, so their getters return whatever was stored, and callers must check the
 * runtime type before using them.
 */
package com.elvera.yunlianshangjia.entity;

/**
 * 我的入驻信息 返回实体
 */

public class SettledinEntity {

    /**
     * uuid and user_id are int, so an unset id reads as 0 and cannot be told apart from a real 0.
     */
    private int uuid;
    private int user_id;
    /**
     * seller_type, seller_status and margin_status are bare ints with no value set defined here,
     * and any int is accepted.
     */
    private int seller_type;
    private String seller_name;
    private String seller_tel;
    /**
     * employee_number and seller_capital are int, so they hold only whole numbers up to
     * Integer.MAX_VALUE (2147483647).
     */
    private int employee_number;
    /**
     * area_id is a String while uuid and user_id are int, so comparing it with numeric ids needs a
     * parse or a String conversion first.
     */
    private String area_id;
    private String area_name;
    private String seller_address;
    /**
     * Typed Object, so this field may hold any value or null. getSeller_legalperson returns it
     * uncast, so callers need an instanceof check before casting.
     */
    private Object seller_legalperson;
    private int seller_capital;
    private String seller_contacts;
    private String seller_contacts_tel;
    /**
     * seller_logo is an int, whereas licence_image, organization_image and ratepay_image are
     * Strings. Code handling the logo and the images together has to convert one side.
     */
    private int seller_logo;
    private String seller_email;
    private int seller_status;
    /**
     * margin is Object like seller_legalperson. Its companion margin_status is a plain int that
     * reads 0 when unset, and nothing ties the two together.
     */
    private Object margin;
    private int margin_status;
    /**
     * create_time is Object, so no date type or format is imposed. A caller that formats it must
     * first check what was stored.
     */
    private Object create_time;
    /**
     * seller_jytype and seller_jytype_var are independent Strings, and setting one does not update
     * the other.
     */
    private String seller_jytype;
    private String seller_jytype_var;
    private int seller_ylh;
    /**
     * seller_sincerity is Object, the fourth such field, and needs the same runtime type check
     * before use.
     */
    private Object seller_sincerity;
    /**
     * licence_id is int while licence_no and licence_area_id are Strings, so a licence number with
     * leading zeros or letters keeps its exact form.
     */
    private int licence_id;
    private String licence_no;
    private String licence_area_id;
    /**
     * period_validity is kept as a String, so any date comparison needs parsing by the caller.
     */
    private String period_validity;
    private String seller_scope;
    private String licence_image;
    private String organization;
    private String organization_image;
    private String ratepay_image;

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getSeller_type() {
        return seller_type;
    }

    public void setSeller_type(int seller_type) {
        this.seller_type = seller_type;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_tel() {
        return seller_tel;
    }

    public void setSeller_tel(String seller_tel) {
        this.seller_tel = seller_tel;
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

    public String getSeller_address() {
        return seller_address;
    }

    public void setSeller_address(String seller_address) {
        this.seller_address = seller_address;
    }

    /**
     * The stored reference comes back as Object. A cast to the wrong type fails with
     * ClassCastException at the caller, not here.
     */
    public Object getSeller_legalperson() {
        return seller_legalperson;
    }

    public void setSeller_legalperson(Object seller_legalperson) {
        this.seller_legalperson = seller_legalperson;
    }

    public int getSeller_capital() {
        return seller_capital;
    }

    public void setSeller_capital(int seller_capital) {
        this.seller_capital = seller_capital;
    }

    public String getSeller_contacts() {
        return seller_contacts;
    }

    public void setSeller_contacts(String seller_contacts) {
        this.seller_contacts = seller_contacts;
    }

    public String getSeller_contacts_tel() {
        return seller_contacts_tel;
    }

    public void setSeller_contacts_tel(String seller_contacts_tel) {
        this.seller_contacts_tel = seller_contacts_tel;
    }

    public int getSeller_logo() {
        return seller_logo;
    }

    public void setSeller_logo(int seller_logo) {
        this.seller_logo = seller_logo;
    }

    public String getSeller_email() {
        return seller_email;
    }

    public void setSeller_email(String seller_email) {
        this.seller_email = seller_email;
    }

    public int getSeller_status() {
        return seller_status;
    }

    public void setSeller_status(int seller_status) {
        this.seller_status = seller_status;
    }

    public Object getMargin() {
        return margin;
    }

    public void setMargin(Object margin) {
        this.margin = margin;
    }

    public int getMargin_status() {
        return margin_status;
    }

    public void setMargin_status(int margin_status) {
        this.margin_status = margin_status;
    }

    public Object getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Object create_time) {
        this.create_time = create_time;
    }

    public String getSeller_jytype() {
        return seller_jytype;
    }

    public void setSeller_jytype(String seller_jytype) {
        this.seller_jytype = seller_jytype;
    }

    public String getSeller_jytype_var() {
        return seller_jytype_var;
    }

    public void setSeller_jytype_var(String seller_jytype_var) {
        this.seller_jytype_var = seller_jytype_var;
    }

    public int getSeller_ylh() {
        return seller_ylh;
    }

    public void setSeller_ylh(int seller_ylh) {
        this.seller_ylh = seller_ylh;
    }

    public Object getSeller_sincerity() {
        return seller_sincerity;
    }

    public void setSeller_sincerity(Object seller_sincerity) {
        this.seller_sincerity = seller_sincerity;
    }

    public int getLicence_id() {
        return licence_id;
    }

    public void setLicence_id(int licence_id) {
        this.licence_id = licence_id;
    }

    public String getLicence_no() {
        return licence_no;
    }

    public void setLicence_no(String licence_no) {
        this.licence_no = licence_no;
    }

    public String getLicence_area_id() {
        return licence_area_id;
    }

    public void setLicence_area_id(String licence_area_id) {
        this.licence_area_id = licence_area_id;
    }

    public String getPeriod_validity() {
        return period_validity;
    }

    public void setPeriod_validity(String period_validity) {
        this.period_validity = period_validity;
    }

    public String getSeller_scope() {
        return seller_scope;
    }

    public void setSeller_scope(String seller_scope) {
        this.seller_scope = seller_scope;
    }

    public String getLicence_image() {
        return licence_image;
    }

    public void setLicence_image(String licence_image) {
        this.licence_image = licence_image;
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

    public String getRatepay_image() {
        return ratepay_image;
    }

    public void setRatepay_image(String ratepay_image) {
        this.ratepay_image = ratepay_image;
    }
}
