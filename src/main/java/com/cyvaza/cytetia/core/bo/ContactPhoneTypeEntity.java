/*
 * Pairs a phone number with an integer type and a display label, with value equality over all
 * three fields so matching entries collapse into one in hash-based collections.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class ContactPhoneTypeEntity implements Serializable{
	private int type; // 电话类型
	private String phone; // 电话号码
	private String typeLabel;

	/**
	 * The no-argument form leaves phone and label null and type 0 until the setters fill them in.
	 */
	public ContactPhoneTypeEntity(){}

	/**
	 * Takes the phone first and the type second, which is not the order the fields are declared
	 * in.
	 */
	public ContactPhoneTypeEntity(String phone, int type, String typeLabel) {
		this.phone = phone;
		this.type = type;
		this.typeLabel = typeLabel;
	}

	/**
	 * Two entries are equal only when type, phone and label all match; a null phone or label
	 * counts as equal only to another null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ContactPhoneTypeEntity that = (ContactPhoneTypeEntity) o;

		if (type != that.type) return false;
		if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
		return typeLabel != null ? typeLabel.equals(that.typeLabel) : that.typeLabel == null;

	}

	public String getPhone() {
		return phone;
	}

	public int getType() {
		return type;
	}

	public String getTypeLabel() {
		return typeLabel;
	}

	/**
	 * Mixes the same three fields as equals with a multiplier of 31, so equal entries hash alike;
	 * for example null phone, type 2 and null label give (0*31+2)*31+0 = 62.
	 */
	@Override
	public int hashCode() {
		int result = phone != null ? phone.hashCode() : 0;
		result = 31 * result + type;
		result = 31 * result + (typeLabel != null ? typeLabel.hashCode() : 0);
		return result;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeLabel(String typeLabel) {
		this.typeLabel = typeLabel;
	}
}
