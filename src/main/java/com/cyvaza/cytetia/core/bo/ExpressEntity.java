/*
 * Serializable delivery contact: recipient name and phone, province, city and county names, a
 * street address, plus qq and email, each read through a getter. Most fields can also be written
 * through setters; ueId, qq and email cannot.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class ExpressEntity implements Serializable {
    /**
     * ueId, qq and email have getters but no setters here, so they can only be filled from
     * outside, through reflection or Java deserialization.
     */
    private int ueId;
    private String name;
    private String phone;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String address;
    private String qq;
    private String email;

    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getQq() {
        return qq;
    }

    public int getUeId() {
        return ueId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Prints ueId, name, phone, the three region names and address; qq and email do not appear in
     * the string.
     */
    @Override
    public String toString() {
        return "ExpressEntity{" +
                "ueId=" + ueId +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyName='" + countyName + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
