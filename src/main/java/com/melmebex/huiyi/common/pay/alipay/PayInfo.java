package com.melmebex.huiyi.common.pay.alipay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * bean of payinfo
 *
 */

public class PayInfo implements Parcelable {

	private String out_trade_no;
	private String subject;
	private double total_fee;
	private String _input_charset;
	private String service;
	private String partner;
	private String seller_id;
	private String payment_type;
	private String notify_url;
	private String return_url;
	private String show_url;
	/**
	 * This default applies only to new PayInfo(). A parcelled copy keeps whatever was written,
	 * including null.
	 */
	private String body = "账户充值";
	private String it_b_pay;
	private String sign_type;
	private String sign;


	public PayInfo(){}

	/**
	 * @return the body
	 */
	public String getBody() {
		return body;
	}

	/**
	 * @return the it_b_pay
	 */
	public String getIt_b_pay() {
		return it_b_pay;
	}

	/**
	 * @return the notify_url
	 */
	public String getNotify_url() {
		return notify_url;
	}

	/**
	 * @return the out_trade_no
	 */
	public String getOut_trade_no() {
		return out_trade_no;
	}

	/**
	 * @return the partner
	 */
	public String getPartner() {
		return partner;
	}

	/**
	 * @return the payment_type
	 */
	public String getPayment_type() {
		return payment_type;
	}

	/**
	 * @return the return_url
	 */
	public String getReturn_url() {
		return return_url;
	}

	/**
	 * @return the seller_id
	 */
	public String getSeller_id() {
		return seller_id;
	}

	/**
	 * @return the service
	 */
	public String getService() {
		return service;
	}

	/**
	 * @return the show_url
	 */
	public String getShow_url() {
		return show_url;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * @return the sign_type
	 */
	public String getSign_type() {
		return sign_type;
	}

	/**
	 * @return the subject
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * @return the total_fee
	 */
	public Double getTotal_fee() {
		// Boxes the primitive field, so this never returns null; an unset fee reads as 0.0.
		return total_fee;
	}

	/**
	 * @return the _input_charset
	 */
	public String get_Input_charset() {
		return _input_charset;
	}

	/**
	 * @param body the body to set
	 */
	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * @param it_b_pay the it_b_pay to set
	 */
	public void setIt_b_pay(String it_b_pay) {
		this.it_b_pay = it_b_pay;
	}

	/**
	 * @param notify_url the notify_url to set
	 */
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	/**
	 * @param out_trade_no the out_trade_no to set
	 */
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	/**
	 * @param partner the partner to set
	 */
	public void setPartner(String partner) {
		this.partner = partner;
	}

	/**
	 * @param payment_type the payment_type to set
	 */
	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	/**
	 * @param return_url the return_url to set
	 */
	public void setReturn_url(String return_url) {
		this.return_url = return_url;
	}

	/**
	 * @param seller_id the seller_id to set
	 */
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	/**
	 * @param service the service to set
	 */
	public void setService(String service) {
		this.service = service;
	}

	/**
	 * @param show_url the show_url to set
	 */
	public void setShow_url(String show_url) {
		this.show_url = show_url;
	}

	/**
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * @param sign_type the sign_type to set
	 */
	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	/**
	 * @param subject the subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * @param total_fee the total_fee to set
	 */
	public void setTotal_fee(Double total_fee) {
		// total_fee must not be null, because unboxing into the primitive field throws
		// NullPointerException.
		this.total_fee = total_fee;
	}

	/**
	 * @param _input_charset the _input_charset to set
	 */
	public void set_Input_charset(String _input_charset) {
		this._input_charset = _input_charset;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel values carry no names, so this write order must match the read order in
		// PayInfo(Parcel) exactly. Reordering, adding or removing a field on one side shifts every
		// later value.
		dest.writeString(this.out_trade_no);
		dest.writeString(this.subject);
		// total_fee is the only non-string value. It must stay writeDouble/readDouble in the same
		// slot, or the strings after it are read from the wrong bytes.
		dest.writeDouble(this.total_fee);
		dest.writeString(this._input_charset);
		dest.writeString(this.service);
		dest.writeString(this.partner);
		dest.writeString(this.seller_id);
		dest.writeString(this.payment_type);
		dest.writeString(this.notify_url);
		dest.writeString(this.return_url);
		dest.writeString(this.show_url);
		dest.writeString(this.body);
		dest.writeString(this.it_b_pay);
		dest.writeString(this.sign_type);
		dest.writeString(this.sign);
	}

	/**
	 * Used only by CREATOR. It reads fields in the order writeToParcel wrote them and overwrites
	 * the body default.
	 */
	protected PayInfo(Parcel in) {
		this.out_trade_no = in.readString();
		this.subject = in.readString();
		this.total_fee = in.readDouble();
		this._input_charset = in.readString();
		this.service = in.readString();
		this.partner = in.readString();
		this.seller_id = in.readString();
		this.payment_type = in.readString();
		this.notify_url = in.readString();
		this.return_url = in.readString();
		this.show_url = in.readString();
		this.body = in.readString();
		this.it_b_pay = in.readString();
		this.sign_type = in.readString();
		this.sign = in.readString();
	}

	/**
	 * Android finds this public static field by the name CREATOR when unparcelling, so it must
	 * keep that name.
	 */
	public static final Parcelable.Creator<PayInfo> CREATOR = new Parcelable.Creator<PayInfo>() {
		@Override
		public PayInfo createFromParcel(Parcel source) {
			return new PayInfo(source);
		}

		@Override
		public PayInfo[] newArray(int size) {
			return new PayInfo[size];
		}
	};
}
