/*
 * Carries one product line of an order between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the same eleven values in the same order, and CREATOR
 * is how the platform rebuilds instances from a Parcel. Prices, amounts and flags are all kept as
 * strings, so any number parsing is up to the caller; the getters and setters only read and
 * replace fields.
 */
package com.norsarix.smartwyemployee.ui.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderShangpinLiebiao  implements Parcelable{
    String ORDER_DETAIL_ID;
    String GOODS_ID;
    String GOODSNAME;
    String SPECIFICATIONS;
    String PRICE;
    String AMOUNT;
    String LOGOIMG;
    String ISPROMOTION;
    String MARKETPRICE;
    String GOODSPRICE;
    /**
     * The only non-string field; it is written with writeFloat and read back with readFloat, so
     * its position in the parcel has to match on both sides.
     */
    float  rating;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or moving
     * a field on one side without the other shifts every later value into the wrong field. This is
     * the class's only constructor, so instances are built from a Parcel.
     */
    protected OrderShangpinLiebiao(Parcel in) {
        ORDER_DETAIL_ID = in.readString();
        GOODS_ID = in.readString();
        GOODSNAME = in.readString();
        SPECIFICATIONS = in.readString();
        PRICE = in.readString();
        AMOUNT = in.readString();
        LOGOIMG = in.readString();
        ISPROMOTION = in.readString();
        MARKETPRICE = in.readString();
        GOODSPRICE = in.readString();
        rating = in.readFloat();
    }

    /**
     * The platform uses this to rebuild objects from a Parcel; newArray returns an array of empty
     * slots of the requested size for typed array reads.
     */
    public static final Creator<OrderShangpinLiebiao> CREATOR = new Creator<OrderShangpinLiebiao>() {
        @Override
        public OrderShangpinLiebiao createFromParcel(Parcel in) {
            return new OrderShangpinLiebiao(in);
        }

        @Override
        public OrderShangpinLiebiao[] newArray(int size) {
            return new OrderShangpinLiebiao[size];
        }
    };

    public String getORDER_DETAIL_ID() {
        return ORDER_DETAIL_ID;
    }

    public void setORDER_DETAIL_ID(String ORDER_DETAIL_ID) {
        this.ORDER_DETAIL_ID = ORDER_DETAIL_ID;
    }

    public String getGOODS_ID() {
        return GOODS_ID;
    }

    public void setGOODS_ID(String GOODS_ID) {
        this.GOODS_ID = GOODS_ID;
    }

    public String getGOODSNAME() {
        return GOODSNAME;
    }

    public void setGOODSNAME(String GOODSNAME) {
        this.GOODSNAME = GOODSNAME;
    }

    public String getSPECIFICATIONS() {
        return SPECIFICATIONS;
    }

    public void setSPECIFICATIONS(String SPECIFICATIONS) {
        this.SPECIFICATIONS = SPECIFICATIONS;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getLOGOIMG() {
        return LOGOIMG;
    }

    public void setLOGOIMG(String LOGOIMG) {
        this.LOGOIMG = LOGOIMG;
    }

    public String getISPROMOTION() {
        return ISPROMOTION;
    }

    public void setISPROMOTION(String ISPROMOTION) {
        this.ISPROMOTION = ISPROMOTION;
    }

    public String getMARKETPRICE() {
        return MARKETPRICE;
    }

    public void setMARKETPRICE(String MARKETPRICE) {
        this.MARKETPRICE = MARKETPRICE;
    }

    public String getGOODSPRICE() {
        return GOODSPRICE;
    }

    public void setGOODSPRICE(String GOODSPRICE) {
        this.GOODSPRICE = GOODSPRICE;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout: the ten strings from ORDER_DETAIL_ID to
     * GOODSPRICE, then rating as a float.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
               parcel.writeString(ORDER_DETAIL_ID);
        parcel.writeString(GOODS_ID);
        parcel.writeString(GOODSNAME);
        parcel.writeString(SPECIFICATIONS);
        parcel.writeString(PRICE);
        parcel.writeString(AMOUNT);
        parcel.writeString(LOGOIMG);
        parcel.writeString(ISPROMOTION);
        parcel.writeString(MARKETPRICE);
        parcel.writeString(GOODSPRICE);
        parcel.writeFloat(rating);
    }
}
