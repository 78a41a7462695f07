/*
 * Holds one purchase order: order code, goods name, price, quantity, URL and private info. It
 * converts to and from JSON under the uppercase key constants. isValid checks the required fields.
 * toJson and the JSON constructor round-trip the fields, with price carried as a string.
 */
package cn.beldanor.sdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder {
	
	private String mOrder = null;
	private String mName = null;
	private float mPrice;
	private int mQuantity;
	private String mUrl;
	private String mPrivateInfo = null;
	
	public static final String ORDER = "ORDER";
	public static final String NAME = "NAME";
	public static final String PRICE = "PRICE";
	public static final String QUANTITY = "QUANTITY";
	public static final String URL = "URL";
	public static final String PRIVATEINFO = "PRIVATEINFO";
	
	public PayOrder() {
		mOrder = null;
		mName = null;
		mPrice = 0;
		mQuantity = 0;
		mUrl = "null";
		mPrivateInfo = null;
	}
	
	/**
	 * Valid only with a non-empty order and name and a positive price and quantity; URL and
	 * private info are not checked. For example, a price of 0.0 fails.
	 */
	public boolean isValid(){
		if(mOrder == null || mOrder.equals("") || mName == null || mName.equals("")
			|| mPrice <= 0 || mQuantity <= 0){
			return false;
		}
		else{
			return true;
		}
	}
	
	/**
	 * Does not chain to the no-arg constructor, so absent keys leave Java defaults: null strings
	 * (including mUrl, not "null") and 0 for price and quantity.
	 */
	public PayOrder (JSONObject json) 
	{
		try {
			Log.e("", "json = " + json.toString());
			if (json.has(ORDER)) {
				this.mOrder = json.getString(ORDER);
			}
			if (json.has(NAME)) {
				this.mName = json.getString(NAME);
			}
			if (json.has(PRICE)) {
				// PRICE is read as a string and parsed; a non-numeric value throws
				// NumberFormatException, which this constructor does not catch.
				this.mPrice = Float.parseFloat(json.getString(PRICE));
			}
			if (json.has(QUANTITY)) {
				this.mQuantity = json.getInt(QUANTITY);
			}
			if (json.has(URL)) {
				this.mUrl = json.getString(URL);
			}
			if (json.has(PRIVATEINFO)) {
				this.mPrivateInfo = json.getString(PRIVATEINFO);
			}
			
		} catch (JSONException e) {
			// On a JSONException, fields read before the failing key keep their values and the
			// rest keep their defaults.
			System.out.println("cn.beldanor.paysdk.PayOrder --> PayOrder() : JSONException ");
			e.printStackTrace();
		}
	}
	
	public String getOrder() {
		return mOrder;
	}
	public void setOrder(String mOrder) {
		this.mOrder = mOrder;
	}
	public String getGoodsName() {
		return mName;
	}
	public void setGoodsName(String mGoodsName) {
		this.mName = mGoodsName;
	}
	public float getPrice() {
		return mPrice;
	}
	public void setPrice(float mPrice) {
		this.mPrice = mPrice;
	}
	public int getGoodsQuantity() {
		return mQuantity;
	}
	public void setGoodsQuantity(int mGoodsQuantity) {
		this.mQuantity = mGoodsQuantity;
	}
	public String getPrivateInfo() {
		return mPrivateInfo;
	}
	public void setPrivateInfo(String mPrivateInfo) {
		this.mPrivateInfo = mPrivateInfo;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{" + ORDER + "=" + mOrder + ", ");
		sb.append(NAME + "=" + mName + ", ");
		sb.append(PRICE + "=" + mPrice + ", ");
		sb.append(QUANTITY + "=" + mQuantity + ", ");
		sb.append(URL + "=" + mUrl + ", ");
		sb.append(PRIVATEINFO + "=" + mPrivateInfo + "}");
		return sb.toString();
	}
	
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (mOrder != null) {
				json.put(ORDER, mOrder);
			}
			if (mName != null) {
				json.put(NAME, mName);
			}
			// A zero price or quantity and null fields are left out, so they come back as defaults
			// after a round trip; a price of 6.5f is written as the string "6.5".
			if (mPrice != 0) {
				json.put(PRICE, String.valueOf(mPrice));
			}
			if (mQuantity != 0) {
				json.put(QUANTITY, mQuantity);
			}
			// The no-arg constructor sets mUrl to the string "null", which is written out as that
			// string.
			if (mUrl != null) {
				json.put(URL, mUrl);
			}
			if (mPrivateInfo != null) {
				json.put(PRIVATEINFO, mPrivateInfo);
			}
			
		} catch (JSONException e) {
			System.out.println("cn.beldanor.paysdk.PayOrder --> toJson() : JSONException ");
			e.printStackTrace();
			// On failure the caller gets null rather than a partly filled object.
			json = null;
		}
		return json;
	}
	
	
}
