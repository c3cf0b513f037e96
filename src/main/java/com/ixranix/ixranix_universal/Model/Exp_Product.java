/*
 * An immutable pair of txt_p and id that Android can write to a Parcel and rebuild through
 * CREATOR.
 */
package com.ixranix.ixranix_universal.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Exp_Product implements Parcelable {
    public final String txt_p;

    public final int id;

    public Exp_Product(String txt_p, int id) {
        this.txt_p = txt_p;

        this.id = id;
    }

    /**
     * Fields are read in the same order writeToParcel writes them, string then int, so both sides
     * must change together.
     */
    protected Exp_Product(Parcel in) {
        txt_p = in.readString();

        id = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when unparceling, so it must stay public static
     * under that name.
     */
    public static final Creator<Exp_Product> CREATOR = new Creator<Exp_Product>() {
        @Override
        public Exp_Product createFromParcel(Parcel in) {
            return new Exp_Product(in);
        }

        @Override
        public Exp_Product[] newArray(int size) {
            return new Exp_Product[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(txt_p);

        dest.writeInt(id);
    }
}
